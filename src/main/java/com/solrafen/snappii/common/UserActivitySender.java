package com.solrafen.snappii.common;

import timber.log.Timber;

/**
 * Records user activity (e.g. a click on a control) in the local log.
 */
public final class UserActivitySender {

    private UserActivitySender() {
    }

    public static void sendActivity(String activity, String controlId) {
        Timber.i("User activity %s on %s", activity, controlId);
    }
}
