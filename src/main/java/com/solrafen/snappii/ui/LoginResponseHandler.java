/*
 * Turns one account reply, or a transport error, into exactly one listener call. A failure shows a
 * toast and calls onError; a success stores the user app-wide before calling onLogin with it.
 */
package com.solrafen.snappii.ui;

import android.app.Activity;
import android.widget.Toast;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserId;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.responses.LoginData;
import com.solrafen.snappii.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Handles a login, sign-up or user update reply: stores the user it names, or shows the error.
 */
public class LoginResponseHandler extends BasicLoginResponseHandler {
    private final Activity activity;
    private final String email;
    private final LoginResponseListener listener;

    public LoginResponseHandler(Activity activity, String email, LoginResponseListener listener) {
        this.activity = activity;
        this.email = email;
        this.listener = listener;
    }

    public void onError(Throwable e) {
        Timber.e(e, "Account request failed");
        fail(Utils.getLocalString("connectionErrorMessage", "Could not reach the server. Please try again."));
    }

    public void parseResponse(LoginData data) {
        if (!data.isOk()) {
            // Shows the server's message when it has one, and the local fallback text otherwise.
            fail(StringUtils.defaultIfEmpty(data.getMessage(), Utils.getLocalString("loginErrorMessage", "Request failed.")));
            return;
        }
        UserLoginInfo info = new UserLoginInfo(new UserId(data.getId()), data.getName(),
                StringUtils.defaultIfEmpty(data.getEmail(), email));
        // Stored before the listener runs, so the listener already sees the new user in the
        // application.
        SnappiiApplication.getInstance().setUserInfo(info);
        listener.onLogin(info);
    }

    private void fail(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        listener.onError();
    }
}
