/*
 * The click is built from two static helpers. confirm wraps an action in a Yes/No dialog, and
 * userCall posts the stored user's id to a path and reports the outcome in a toast. With
 * confirmation on, the call runs only when Yes is tapped, and No does nothing. userCall stops with
 * a not-logged-in toast when no user is stored, and clears the stored user only when the reply is
 * ok. On a network error it logs and shows a connection message without touching the user.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.config.controls.LogoutButton;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Logs the user out on the backend (after a confirmation when the button asks for one) and forgets
 * the stored user.
 */
public class LogoutClickListener implements Executor {
    private final LogoutButton button;
    private final Context context;

    public LogoutClickListener(LogoutButton button, Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void execute() {
        // The localized success text is resolved here once and is shown only when the reply has no
        // message of its own.
        String loggedOut = Utils.getLocalString("logoutSuccessMessage", "You are logged out.");
        if (button.isNeedConfirmation()) {
            confirm(context, Utils.getLocalString("logoutConfirmMessage", "Do you want to log out?"),
                    () -> userCall(context, "/user/logout", loggedOut));
        } else {
            userCall(context, "/user/logout", loggedOut);
        }
    }

    static void confirm(Context context, String message, Runnable onYes) {
        // The null listener on No just closes the dialog, so onYes is the only path that goes on.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(Utils.getLocalString("yesButton", "Yes"), (dialog, which) -> onYes.run())
                .setNegativeButton(Utils.getLocalString("noButton", "No"), null)
                .show();
    }

    /** Posts the stored user's id to path; when the backend agrees, the stored user is cleared and okMessage shown. */
    static void userCall(Context context, String path, String okMessage) {
        UserLoginInfo user = SnappiiApplication.getInstance().getUserInfo();
        if (user == null) {
            Toast.makeText(context, Utils.getLocalString("notLoggedInMessage", "You are not logged in."), Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", user.getID().getId());
        NewSnappiiRequestor.getSharedInstance().call(path, body).subscribe(data -> {
            if (data.isOk()) {
                SnappiiApplication.getInstance().setUserInfo(null);
            }
            // The toast shows even when the reply is not ok, with the reply's message or, when
            // that is empty, okMessage.
            Toast.makeText(context, StringUtils.defaultIfEmpty(data.getMessage(), okMessage), Toast.LENGTH_LONG).show();
        }, e -> {
            Timber.e(e, "%s failed", path);
            Toast.makeText(context, Utils.getLocalString("connectionErrorMessage", "Could not reach the server. Please try again."),
                    Toast.LENGTH_LONG).show();
        });
    }
}
