/*
 * Gathers app-wide helpers that read strings from the loaded app config with fallbacks, make
 * random ids, throttle repeated clicks, hide the soft keyboard and gate subscribers-only buttons.
 */
package com.solrafen.snappii.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.CustomButton;

import java.util.UUID;

import stubs.billing.Billing;

/**
 * Small app-wide helpers: localized strings from the app config, ids, click throttling, keyboard
 * and the subscription check.
 */
public final class Utils {
    private static final long SECOND_CLICK_DELAY_MS = 600;

    private Utils() {
    }

    private static String configString(String key) {
        // Gives null when the application instance, its config or the config's strings are
        // missing, so callers fall back instead of failing.
        Config config = SnappiiApplication.getInstance() != null ? SnappiiApplication.getConfig() : null;
        return config != null && config.getStrings() != null ? config.getStrings().get(key) : null;
    }

    public static String getLocalString(String key) {
        // With no config entry, the key itself is returned.
        return getLocalString(key, key);
    }

    public static String getLocalString(String key, String defaultValue) {
        String value = configString(key);
        return value != null ? value : defaultValue;
    }

    public static String getLocalString(Context context, String key, int resId) {
        String value = configString(key);
        return value != null ? value : context.getString(resId);
    }

    public static String guid() {
        return UUID.randomUUID().toString();
    }

    public static boolean canPerformSecondClick(long lastClickTime) {
        // A click is accepted once 600 ms have passed: with a last click at 1000 ms, a check at
        // 1500 ms gives false and one at 1600 ms gives true.
        return System.currentTimeMillis() - lastClickTime >= SECOND_CLICK_DELAY_MS;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing without an input method service or a view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True for a subscribers-only button while the user has no subscription (any product). */
    public static boolean needSubscription(Control control) {
        // Only CustomButton controls can require a subscription; every other control passes.
        return control instanceof CustomButton && ((CustomButton) control).isAvailableForSubscribersOnly()
                && !Billing.getInstance().isSubscribed(null);
    }
}
