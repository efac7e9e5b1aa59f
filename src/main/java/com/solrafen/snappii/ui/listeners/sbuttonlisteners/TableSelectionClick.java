/*
 * Opens a record picker for a table selection input by delegating to SelectButtonClick. It passes
 * the current form, the data source of the selection control and the control's own view, which
 * serves as the progress indicator.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.TableSelectionControl;
import com.solrafen.snappii.ui.view.SViewProgressWrapper;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.values.SFormValue;

/**
 * Lists the records of the selection input's data source; the picked record fills the current form
 * as in {@link SelectButtonClick}.
 */
public class TableSelectionClick implements Executor {
    private final Control control;

    public TableSelectionClick(Control control, SFormValue formValue) {
        this.control = control;
    }

    @Override
    public void execute() {
        // The clicked control is either the TableSelectionControl itself or a control wrapping it.
        // The data source id is read from the unwrapped one, which must be an AdvancedControl for
        // the cast below.
        Control selection = control instanceof TableSelectionControl ? control : control.getWrappedControl();
        FormView form = SnappiiApplication.getFormManager().getCurrentForm();
        // The view found under the control's id must implement SViewProgressWrapper, otherwise the
        // cast fails.
        new SelectButtonClick(form.getContext(), control, ((AdvancedControl) selection).getDataSourceId(), form,
                (SViewProgressWrapper) form.findSView(control.getControlId())).execute();
    }
}
