/*
 * Takes the email from the form value through LoginClickListener.credentials, which picks the
 * first non-empty email-typed input among the given controls. It checks that email with LoginUtils
 * and posts it to /user/forgot as the only property of a JSON body. Each outcome ends in a long
 * toast. An invalid email stops before any request is made. A reply shows its own message, or a
 * localized default when that message is empty. A failure is logged and shows a connection error.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.utils.LoginUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Asks the backend to send a password reset to the email of the page holding the button and shows its reply.
 */
public class ForgotPasswordListener implements Executor {
    private final SView view;
    private final SFormValue formValue;
    private final List<Control> controls;
    private final NewSnappiiRequestor requestor;

    public ForgotPasswordListener(SView view, SFormValue formValue, List<Control> controls, NewSnappiiRequestor requestor) {
        this.view = view;
        this.formValue = formValue;
        this.controls = controls;
        this.requestor = requestor;
    }

    @Override
    public void execute() {
        // The view is cast to View to get its context, so the SView passed in must be an Android
        // View.
        Context context = ((View) view).getContext();
        // Index 1 is the email slot of the {name, email, password} array that credentials returns.
        String email = LoginClickListener.credentials(formValue, controls)[1];
        if (!LoginUtils.isValidEmail(email)) {
            Toast.makeText(context, Utils.getLocalString("invalidEmailMessage", "Please enter a valid email address."),
                    Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        requestor.call("/user/forgot", body).subscribe(
                data -> Toast.makeText(context, StringUtils.defaultIfEmpty(data.getMessage(), Utils.getLocalString(
                        "passwordResetSentMessage", "Password reset instructions were sent to your email.")), Toast.LENGTH_LONG).show(),
                e -> {
                    Timber.e(e, "Forgot password failed");
                    Toast.makeText(context, Utils.getLocalString("connectionErrorMessage",
                            "Could not reach the server. Please try again."), Toast.LENGTH_LONG).show();
                });
    }
}
