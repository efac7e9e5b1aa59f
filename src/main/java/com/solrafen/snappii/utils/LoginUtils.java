/*
 * Checks account input in a fixed order (email, user name, matching passwords) and returns the
 * message of the first failing check, with the empty string meaning every check passed.
 */
package com.solrafen.snappii.utils;

import com.solrafen.snappii.ui.validation.ValidationsFactory;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks of account form input.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    /** "" when valid, else the message to show; an empty password keeps the old one. */
    public static String validateUserCredentials(String email, String username, String password, String verifyPassword) {
        if (!isValidEmail(email)) {
            return Utils.getLocalString("invalidEmailMessage", "Please enter a valid email address.");
        }
        if (StringUtils.isBlank(username)) {
            return Utils.getLocalString("emptyUserNameMessage", "Please enter a user name.");
        }
        // Only equality is checked, so two null or two empty passwords pass.
        if (!StringUtils.equals(password, verifyPassword)) {
            return Utils.getLocalString("passwordsDoNotMatchMessage", "Passwords do not match.");
        }
        return "";
    }

    public static boolean isValidEmail(String email) {
        // Blank input fails before the email validation runs; that validation's status 0 counts as
        // valid.
        return StringUtils.isNotBlank(email) && ValidationsFactory.email().validate(new SValue("email", email)).getStatus() == 0;
    }
}
