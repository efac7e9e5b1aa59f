package com.solrafen.snappii.interfaces;

import com.solrafen.snappii.config.UserLoginInfo;

/**
 * Told when a user logged in or their login info changed.
 */
public interface LoginListener {
    void onLogin(UserLoginInfo info);
}
