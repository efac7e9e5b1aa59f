/*
 * Builds one table row by inflating table_input_item into this horizontal layout, which fills the
 * width and centres its children vertically. The getters look up the row's buttons by id on each
 * call, and setReorderingVisible shows or hides the up and down buttons together.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.snappii_corp.my_daily_report_app.R;

/**
 * One table row: delete and edit icons, up/down reorder buttons and a placeholder for the row's content.
 */
public class TableInputItemView extends LinearLayout {

    public TableInputItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // attachToRoot is true, so the inflated views become children of this layout and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.table_input_item, this, true);
    }

    public ImageView getDeleteButton() {
        return findViewById(R.id.table_input_item_delete);
    }

    public ImageView getEditButton() {
        return findViewById(R.id.table_input_item_edit);
    }

    public Button getUpReorderButton() {
        return findViewById(R.id.table_input_item_up);
    }

    public Button getDownReorderButton() {
        return findViewById(R.id.table_input_item_down);
    }

    public void setReorderingVisible(boolean visible) {
        getUpReorderButton().setVisibility(visible ? VISIBLE : GONE);
        // GONE rather than INVISIBLE, so hidden reorder buttons take no space in the row.
        getDownReorderButton().setVisibility(visible ? VISIBLE : GONE);
    }
}
