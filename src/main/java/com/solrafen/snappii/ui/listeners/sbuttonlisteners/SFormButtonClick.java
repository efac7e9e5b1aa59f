/*
 * execute picks the control to open, then either starts an ACTION_VIEW intent for a video button
 * or builds a child SFormValue and pushes the form through the application's form manager. The new
 * value links to the caller's value as parent, carries the key and takes the caller's data-source
 * item, so the opened form works on the same record.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.VideoButton;
import com.solrafen.snappii.values.SFormValue;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Opens the control's form (the control itself when it has pages, else its wrapped control) over
 * the current one, with the given form value as parent; a video button opens its URL instead.
 */
public class SFormButtonClick implements Executor {
    private final Control control;
    private final SFormValue formValue;
    private final String key;

    public SFormButtonClick(Control control, SFormValue formValue, String key) {
        this.control = control;
        this.formValue = formValue;
        this.key = key;
    }

    /**
     * parentView is accepted but ignored, so this overload behaves exactly like the three-argument
     * one.
     */
    public SFormButtonClick(Control control, SFormValue formValue, String key, View parentView) {
        this(control, formValue, key);
    }

    @Override
    public void execute() {
        boolean hasPages = control.getPages() != null && !control.getPages().isEmpty();
        // For example, a control with no pages but a wrapped control opens the wrapped one; a
        // control with pages, or with nothing wrapped, opens itself.
        Control formControl = hasPages || control.getWrappedControl() == null ? control : control.getWrappedControl();
        if (formControl instanceof VideoButton) {
            String url = ((VideoButton) formControl).getVideoUrl();
            if (StringUtils.isEmpty(url)) {
                Timber.w("Video button %s has no URL", formControl.getControlId());
            } else {
                ActionHelper.start(SnappiiApplication.getFormManager().getHost(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null,
                        "No video players found on device");
            }
            return;
        }
        SFormValue value = new SFormValue(formControl.getControlId());
        value.setParentValue(formValue);
        value.setKey(key);
        if (formValue != null) {
            value.setDatasourceItem(formValue.getDatasourceItem());
        }
        SnappiiApplication.getFormManager().pushForm(formControl, value);
    }
}
