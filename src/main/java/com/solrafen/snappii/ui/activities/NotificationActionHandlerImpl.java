package com.solrafen.snappii.ui.activities;

import android.app.Activity;
import android.content.Intent;

import timber.log.Timber;

/**
 * Opens the app from a notification screen and closes that screen.
 */
public class NotificationActionHandlerImpl {

    public void handle(Activity activity, long appId, String versionType) {
        Timber.i("Open app %d (%s) from notification", appId, versionType);
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }
}
