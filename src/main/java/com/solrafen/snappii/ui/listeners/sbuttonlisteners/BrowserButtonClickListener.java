/*
 * Opens a browser button's link with an ACTION_VIEW intent. The URL comes from the form value's
 * field named by the button's URL field id, then from the form's datasource item, and otherwise
 * from the button's fixed URL. A blank result shows an Error toast instead of starting anything.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.BrowserButton;
import com.solrafen.snappii.values.SFormValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens the browser button's URL (the URL field's value when set) in a browser.
 */
public class BrowserButtonClickListener implements Executor {

    private final BrowserButton button;
    private final Context context;
    private final SFormValue formValue;

    public BrowserButtonClickListener(String controlId, BrowserButton button, Context context, SFormValue formValue, boolean isContainer) {
        this.button = button;
        this.context = context;
        this.formValue = formValue;
    }

    @Override
    public void execute() {
        String url = urlOf(button, formValue);
        if (url == null) {
            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
            return;
        }
        ActionHelper.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null, "No browsers found on device");
    }

    /**
     * The URL to open, with "http://" added when it has no scheme; null when blank.
     */
    static String urlOf(BrowserButton button, SFormValue formValue) {
        String url = ActionHelper.fieldText(formValue, button.getUrlFieldId(), button.getUrl());
        if (StringUtils.isBlank(url)) {
            return null;
        }
        return url.contains("://") ? url.trim() : "http://" + url.trim();
    }
}
