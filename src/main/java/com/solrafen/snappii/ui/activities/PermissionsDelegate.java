package com.solrafen.snappii.ui.activities;

import android.app.Activity;

/**
 * Holds the activity it was created for and exposes no methods.
 */
class PermissionsDelegate {

    private final Activity activity;

    PermissionsDelegate(Activity activity) {
        this.activity = activity;
    }


}
