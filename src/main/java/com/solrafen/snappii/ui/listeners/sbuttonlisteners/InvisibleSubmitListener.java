/*
 * Builds a fresh form value for the given form, with the current value as its parent and the same
 * key and data source item. It fills that value with one control value per page control, each
 * taken from that item, and then runs the form's formulas over it. The save runs through
 * SubmitButtonListener.save on an io thread while a progress indicator shows. Back on the main
 * thread, success and failure both hide the progress and ask the optional invalidate listener to
 * refresh; failure is also logged and shown in a toast.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.UniversalForm;
import com.solrafen.snappii.formulas.ControlValueFormulasManager;
import com.solrafen.snappii.interfaces.InvalidateListener;
import com.solrafen.snappii.ui.view.SViewProgressWrapper;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValueFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Submits a form without showing it: its values (from the current record, then its formulas) go
 * into the form's data source; then the parent is told to refresh.
 */
public class InvisibleSubmitListener implements Executor {
    private final Context context;
    private final UniversalForm form;
    private final SFormValue formValue;
    private final String key;
    private final SViewProgressWrapper progress;
    /**
     * Optional; when it is unset, done only hides the progress.
     */
    private InvalidateListener invalidateListener;

    public InvisibleSubmitListener(Context context, UniversalForm form, SFormValue formValue, String key,
                                   SViewProgressWrapper progress) {
        this.context = context;
        this.form = form;
        this.formValue = formValue;
        this.key = key;
        this.progress = progress;
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    @Override
    public void execute() {
        // The form is cast to Control, so the UniversalForm passed in must also be a Control.
        Control formControl = (Control) form;
        SFormValue value = new SFormValue(formControl.getControlId());
        value.setParentValue(formValue);
        value.setKey(key);
        value.setDatasourceItem(formValue.getDatasourceItem());
        for (Control control : formControl.getPageControls()) {
            value.addControlValue(SValueFactory.createControlValue(control, formValue.getDatasourceItem()));
        }
        ControlValueFormulasManager formulas = new ControlValueFormulasManager(formControl.getPageControls(), value);
        // This listener is registered before recalculateAll, so every value recalculated there is
        // added to the new form value before it is saved.
        formulas.setValueRecalculatedListener((controlId, v) -> value.addControlValue(v));
        formulas.recalculateAll();
        progress.showProgress(true);
        Single.fromCallable(() -> SubmitButtonListener.save(formControl, value))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> done(), e -> {
                    Timber.e(e, "Invisible submit of %s failed", formControl.getControlId());
                    Toast.makeText(context, Utils.getLocalString("submitErrorMessage", "The form could not be submitted."),
                            Toast.LENGTH_LONG).show();
                    done();
                });
    }

    /**
     * Shared end of both save outcomes; it runs on the main thread because of observeOn.
     */
    private void done() {
        progress.showProgress(false);
        if (invalidateListener != null) {
            invalidateListener.invalidateForm();
        }
    }
}
