/*
 * Builds a one-line description of a control for log messages: its class's simple name, id and
 * title, or the text null.
 */
package com.solrafen.snappii.utils;

import com.solrafen.snappii.config.controls.Control;

/**
 * Log text helpers.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static String makeLogInfoForControl(Control control) {
        if (control == null) {
            return "null";
        }
        return control.getClass().getSimpleName() + " id=" + control.getControlId() + " title=" + control.getTitle();
    }
}
