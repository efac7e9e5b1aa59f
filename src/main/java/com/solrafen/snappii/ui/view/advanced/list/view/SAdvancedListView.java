/*
 * Lists data source records inline. refresh builds a child select query for the control's data
 * source under the parent item and adds the checked client sort options. It runs the query through
 * DataSourceManager and shows each record as one text row. The sort button opens a SortFragment
 * with this control's id, passing this view as its Refreshable. The value is only stored and does
 * not affect the rows.
 */
package com.solrafen.snappii.ui.view.advanced.list.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.Refreshable;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.fragments.SortFragment;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Inline advanced list: the records of its data source (children of the form's item when there is one), in the
 * user's chosen sort, with a sort button that opens the sort dialog.
 */
public class SAdvancedListView extends LinearLayout implements SView, Refreshable {

    private String controlId;
    private final AdvancedControl control;
    private final DatasourceItem parentItem;
    private final LinearLayout rows;
    private SValue value;

    public SAdvancedListView(Context context, AdvancedControl control, DatasourceItem parentItem) {
        super(context);
        setOrientation(VERTICAL);
        this.control = control;
        this.parentItem = parentItem;
        controlId = control.getControlId();
        SystemButton sortButton = new SystemButton(context);
        sortButton.setText(Utils.getLocalString("sortButton", "Sort"));
        sortButton.setOnClickListener(v -> openSort());
        addView(sortButton);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        // Records load in the constructor, so the list is filled as soon as the view is made, and
        // the query runs on the calling thread.
        refresh();
    }

    private void openSort() {
        SortFragment fragment = new SortFragment();
        Bundle args = new Bundle();
        args.putString("advancedListId", control.getControlId());
        fragment.setArguments(args);
        fragment.setRefreshable(this);
        // The view's context is cast to Activity to reach its fragment manager; the dialog is
        // shown under the tag sort.
        fragment.show(((Activity) getContext()).getFragmentManager(), "sort");
    }

    /** Reloads the records in the current sort. */
    @Override
    public void refresh() {
        // The parent item is null when the factory had no form value; it goes to the query helper
        // as it is.
        SelectDataQuery query = DataSourceUtils.composeChildDataSourceSelectQuery(parentItem, control.getDataSourceId());
        List<SortOption> sort = new ArrayList<>();
        if (control.getClientSortOptions() != null) {
            // Each option is cast to SortOption, and only checked ones are kept, in the control's
            // order; none checked gives an empty sort list.
            for (Object option : control.getClientSortOptions()) {
                if (((SortOption) option).isChecked()) {
                    sort.add((SortOption) option);
                }
            }
        }
        query.setSortOptions(sort);
        // Old rows are removed before new ones are added, so repeated refreshes do not stack rows.
        rows.removeAllViews();
        for (DatasourceItem item : DataSourceManager.getInstance().select(query)) {
            List<String> texts = new ArrayList<>();
            for (SValue v : item.getValues().values()) {
                // Null values and empty texts are dropped, and the rest are joined in the map's
                // order. Example: values A, empty and B give the row "A, B".
                if (v != null && StringUtils.isNotEmpty(v.getTextValue())) {
                    texts.add(v.getTextValue());
                }
            }
            TextView row = new TextView(getContext());
            row.setText(StringUtils.join(texts, ", "));
            rows.addView(row);
        }
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public SValue getValue() {
        return value;
    }

    @Override
    public void setValue(SValue value) {
        this.value = value;
    }

    /** The list never changes its value, so the listener is not kept. */
    @Override
    public void setSViewListener(SViewListener listener) {
    }
}
