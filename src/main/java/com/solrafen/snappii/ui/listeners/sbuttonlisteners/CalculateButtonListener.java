/*
 * Recomputes each calculated field the button lists, but only when the parent view is a FormView.
 * For each id, the control is looked up in the app config. If it is a CalculatedField and the form
 * shows a view for it, its formula is evaluated against the form's value. The text result is then
 * set on the view, and the view's value is written back into the form value.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.CalculateButton;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.formulas.ControlValueFormulasManager;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import java.util.List;

/**
 * Recalculates the button's calculated fields in the parent form from its current values.
 */
public class CalculateButtonListener implements Executor {
    private final CalculateButton button;
    private final View parentView;

    public CalculateButtonListener(CalculateButton button, View parentView, List buttons, SFormValue formValue) {
        this.button = button;
        this.parentView = parentView;
    }

    @Override
    public void execute() {
        if (!(parentView instanceof FormView)) {
            return;
        }
        FormView formView = (FormView) parentView;
        SFormValue value = formView.getFormValue();
        for (String id : button.getCalculatedFieldsId()) {
            Control control = SnappiiApplication.getConfig().getControlById(id);
            SView view = formView.findSView(id);
            if (control instanceof CalculatedField && view != null) {
                String result = ControlValueFormulasManager.evaluate(((CalculatedField) control).getFormula(), value);
                view.setValue(new SValue(id, result));
                // Writing back inside the loop lets a later field in the list evaluate against
                // earlier results, so list order matters when formulas depend on each other.
                value.addControlValue(view.getValue());
            }
        }
    }
}
