/*
 * Starts adding a table row. It builds a new blank row value linked to the parent form and pushes
 * it as a form for result under ADD_TABLE_ROW, so the table view can append what the user fills
 * in.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.os.Bundle;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.TableInput;
import com.solrafen.snappii.navigation.NavigationAction;
import com.solrafen.snappii.ui.view.STableInputView;
import com.solrafen.snappii.values.SFormValue;

/**
 * Opens an empty row form of the table; the form's result is added to the table as a new row.
 */
public class TableInputAddClick implements Executor {
    private final STableInputView view;
    private final TableInput tableInput;
    private final SFormValue formValue;

    public TableInputAddClick(Context context, STableInputView view, TableInput tableInput, SFormValue formValue) {
        this.view = view;
        this.tableInput = tableInput;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        SFormValue row = new SFormValue(tableInput.getControlId());
        row.setParentValue(formValue);
        // Row indexes here are 1-based: a table that already holds 3 rows gives the new row index
        // 4.
        row.tableIndex = view.getValue().size() + 1;
        Bundle bundle = new Bundle();
        // The bundle travels with the pushed form and carries the table's control id and a
        // position of -1 back to the result handling.
        bundle.putString("table_id", view.getControlId());
        bundle.putInt("position", -1);
        SnappiiApplication.getFormManager().pushFormForResult(row, NavigationAction.ADD_TABLE_ROW, bundle);
    }
}
