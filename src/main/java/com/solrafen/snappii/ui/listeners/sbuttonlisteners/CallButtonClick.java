/*
 * Starts ACTION_DIAL with a tel: URI built from the phone number, a null number becoming empty.
 * The dialer opens with the number but places no call. With no dialer installed, ActionHelper
 * shows a toast instead.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens the dialer with the phone number.
 */
public class CallButtonClick implements Executor {

    private final Context context;
    private final String phone;

    public CallButtonClick(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void execute() {
        ActionHelper.start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", StringUtils.defaultString(phone), null)), null,
                "No phone apps found on device");
    }
}
