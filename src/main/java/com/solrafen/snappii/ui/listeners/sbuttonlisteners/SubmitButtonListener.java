package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.FormAction;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.HasFieldId;
import com.solrafen.snappii.config.controls.LoginControl;
import com.solrafen.snappii.config.controls.SignUpControl;
import com.solrafen.snappii.config.controls.SubmitButton;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.config.controls.UniversalFormControl;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.form.FormView;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Validates the parent form and submits it: a sign-up or login form goes to the backend, any other
 * form with a data source action becomes a record of that data source. Then a pushed form closes
 * unless it stays after submit.
 */
public class SubmitButtonListener implements Executor {
    private final SubmitButton button;
    private final View parentView;

    public SubmitButtonListener(SubmitButton button, View parentView) {
        this.button = button;
        this.parentView = parentView;
    }

    @Override
    public void execute() {
        if (!(parentView instanceof FormView)) {
            return;
        }
        FormView formView = (FormView) parentView;
        if (!button.isIgnoreValidation() && !formView.validate()) {
            return;
        }
        Control form = formView.getFormControl();
        SFormValue value = formView.getFormValue();
        Context context = formView.getContext();
        if (form instanceof SignUpControl || form instanceof LoginControl) {
            LoginClickListener.send((Activity) context, form instanceof SignUpControl ? "/user/signup" : "/user/login",
                    value, form.getPageControls(), () -> done(context, form, value));
            return;
        }
        Single.fromCallable(() -> save(form, value))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> done(context, form, value), e -> {
                    Timber.e(e, "Submit of %s failed", value.getControlId());
                    Toast.makeText(context, Utils.getLocalString("submitErrorMessage", "The form could not be submitted."),
                            Toast.LENGTH_LONG).show();
                });
    }

    private void done(Context context, Control form, SFormValue value) {
        if (button.isShowMessages()) {
            String message = form instanceof UniversalFormControl ? ((UniversalFormControl) form).getSuccessfulSubmitMessage() : null;
            Toast.makeText(context, StringUtils.defaultIfEmpty(message,
                    Utils.getLocalString("submitSuccessMessage", "Submitted successfully.")), Toast.LENGTH_LONG).show();
        }
        // A pushed form closes unless it is set to stay after submit.
        if (form != null && !(form instanceof UniversalFormControl
                && ((UniversalFormControl) form).getActionAfterSubmit() == UniversalForm.ActionAfterSubmit.STAY)) {
            SnappiiApplication.getFormManager().popForm(value, true);
        }
    }

    /**
     * Stores the form value as a record of the form's data source (a new record, or the form's own
     * record when it belongs to that data source); false when the form has no data source action.
     */
    static boolean save(Control form, SFormValue value) {
        FormAction action = form instanceof UniversalFormControl ? ((UniversalFormControl) form).getDataSourceAction() : null;
        if (action == null) {
            return false;
        }
        DatasourceItem item = value.getDatasourceItem();
        if (item == null || item.getDataSourceId() != action.getDataSourceId()) {
            item = DatasourceItem.createEmptyChild(item, action.getDataSourceId());
        }
        for (Control control : form.getPageControls()) {
            SValue v = value.getValueByControlId(control.getControlId());
            String fieldId = fieldId(control);
            if (v != null && fieldId != null) {
                item.getValues().put(fieldId, v.clone(fieldId));
            }
        }
        if (item.getId() == null) {
            DataSourceManager.getInstance().insert(item);
        } else {
            DataSourceManager.getInstance().update(item);
        }
        return true;
    }

    /** Data source field the control's value belongs to, or null. */
    static String fieldId(Control control) {
        FieldId id = control instanceof HasFieldId ? ((HasFieldId) control).getFieldId() : null;
        return id == null || id.isDontUse() ? null : id.getId();
    }
}
