package com.solrafen.snappii.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the sort dialog: one check box per sortable field, in sort order; rows are moved by dropping.
 */
public class SortItemArrayAdapter extends ArrayAdapter<SortOption> {

    public SortItemArrayAdapter(Activity activity, DataSource dataSource, List<SortOption> options, AdvancedControl control) {
        super(activity, 0, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(getContext());
        SortOption option = getItem(position);
        box.setOnCheckedChangeListener(null);
        box.setText(option.getFieldId());
        box.setChecked(option.isChecked());
        box.setOnCheckedChangeListener((button, checked) -> option.setChecked(checked));
        return box;
    }

    /** Moves the option at from to position to. */
    public void onDrop(int from, int to) {
        SortOption option = getItem(from);
        setNotifyOnChange(false);
        remove(option);
        insert(option, to);
        notifyDataSetChanged();
    }

    /** Every option in its current order; the checked ones are the chosen sort. */
    public List<SortOption> getSortOptionList() {
        List<SortOption> result = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            result.add(getItem(i));
        }
        return result;
    }
}
