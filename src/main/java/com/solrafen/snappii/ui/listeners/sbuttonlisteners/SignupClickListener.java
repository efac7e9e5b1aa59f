/*
 * execute reads the default sign-up form id from the app config and resolves that control. It
 * opens the form through SFormButtonClick with no parent value or key. A missing id or an unknown
 * control shows a toast instead.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.widget.Toast;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.utils.Utils;

/**
 * Opens the app's default sign-up form.
 */
public class SignupClickListener implements Executor {
    private final Activity activity;

    public SignupClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Config config = SnappiiApplication.getConfig();
        // The null check keeps getControlById from being called with a null id.
        Control form = config.getDefaultSignUpFormId() == null ? null : config.getControlById(config.getDefaultSignUpFormId());
        if (form == null) {
            Toast.makeText(activity, Utils.getLocalString("noSignUpFormMessage", "Sign-up is not available."), Toast.LENGTH_LONG).show();
        } else {
            new SFormButtonClick(form, null, null).execute();
        }
    }
}
