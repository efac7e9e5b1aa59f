/*
 * Shows a table input as a vertical stack of a title, a rows container and an add button. The
 * value holds the rows: setValue hands them to the STableInputItemsAdapter, and when the adapter
 * notifies its observers, every row view is rebuilt into the container. Clicks on the add button
 * go to the SButtonListener. The UserInputListener is only held here and read back through
 * getUserInputListener.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.config.themes.AppTheme;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.ui.adapters.STableInputItemsAdapter;
import com.solrafen.snappii.ui.listeners.UserInputListener;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.STableInputValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Table input: its title, its rows (a non-scrolling list) and an add button whose click goes to the SButtonListener.
 */
public class STableInputView extends LinearLayout implements SView, SClickable, SCanBeChanged, SCanBeCleared {

    private String controlId;
    private final LinearLayout rows;
    private final SystemButton addButton;
    /**
     * Built with this view as an argument; it is the only source of the row views.
     */
    private final STableInputItemsAdapter adapter;
    private STableInputValue value;
    private SViewListener listener = SViewListener.DUMMY;
    private SButtonListener clickListener;
    private UserInputListener userInputListener;

    public STableInputView(Context context, TableInput control) {
        super(context);
        setOrientation(VERTICAL);
        controlId = control.getControlId();
        TextView title = new TextView(context);
        // Label first, then name, else an empty title.
        title.setText(StringUtils.firstNonEmpty(control.getLabel(), control.getName(), ""));
        addView(title);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addButton = new SystemButton(context);
        addButton.setText(Utils.getLocalString("addButton", "Add"));
        addButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSButtonClick(this);
            }
        });
        addView(addButton);
        adapter = new STableInputItemsAdapter(context, this, control);
        // The rows are rebuilt when the adapter notifies its observers, so row changes go through
        // the adapter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillRows();
            }
        });
        // An empty value from the start, so getValue and isEmpty never see null.
        value = new STableInputValue(controlId);
    }

    private void fillRows() {
        // Every row view is made anew with a null convertView. The list does not scroll, so all
        // rows are added at once.
        rows.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows);
            // Rows that set their own background keep it. The others alternate by index: rows 0, 2
            // and 4 take the list background, and rows 1 and 3 the alternate colour.
            if (row.getBackground() == null) {
                AppTheme theme = SnappiiApplication.getAppTheme();
                row.setBackgroundColor(i % 2 == 0 ? theme.getListBackgroundColor() : theme.getListAltBackgroundColor());
            }
            rows.addView(row);
        }
    }

    @Override
    public STableInputValue getValue() {
        return value;
    }

    @Override
    public void setValue(SValue value) {
        // Casts to STableInputValue; a value of another type throws ClassCastException.
        setValue((STableInputValue) value);
    }

    /** Shows the rows of the value (an empty table for null) and tells the view listener. */
    public void setValue(STableInputValue value) {
        // Null becomes an empty table for this control, so the value is never null.
        this.value = value != null ? value : new STableInputValue(controlId);
        adapter.setValues(this.value.getValues());
        if (listener.wantReceive()) {
            listener.onValueChanged(this.value);
        }
    }

    public UserInputListener getUserInputListener() {
        return userInputListener;
    }

    @Override
    public void setUserInputListener(UserInputListener listener) {
        this.userInputListener = listener;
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
    public void setSViewListener(SViewListener listener) {
        this.listener = listener != null ? listener : SViewListener.DUMMY;
    }

    @Override
    public void setSButtonClickListener(SButtonListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean isEmpty() {
        return value.isEmpty();
    }

    @Override
    public void clear() {
        setValue(new STableInputValue(controlId));
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
        addButton.setEnabled(enabled);
        // The adapter learns the new state before the rows are rebuilt, so each new row view is
        // made with it.
        adapter.setViewsAreEnabled(enabled);
        fillRows();
    }
}
