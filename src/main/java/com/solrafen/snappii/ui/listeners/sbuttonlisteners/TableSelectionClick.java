package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.values.SFormValue;

/**
 * Opens the selection list's form, whose records of its data source are picked into the form.
 */
public class TableSelectionClick extends SFormButtonClick {

    public TableSelectionClick(Control control, SFormValue formValue) {
        super(control, formValue, formValue != null ? formValue.getKey() : null);
    }
}
