package com.solrafen.snappii.ui;

import com.solrafen.snappii.config.UserLoginInfo;

/**
 * Base of the handlers of account replies; the listener hears whether the user got logged in.
 */
public abstract class BasicLoginResponseHandler {

    /** Told once per reply: onLogin with the stored user, or onError. */
    public interface LoginResponseListener {
        void onError();

        void onLogin(UserLoginInfo userLoginInfo);
    }
}
