/*
 * execute builds an ACTION_SENDTO mailto intent for the address, repeats the address in
 * EXTRA_EMAIL and puts the text in EXTRA_TEXT. It then starts the intent through ActionHelper with
 * a message for when no email app is found.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens an email app with the address and the text.
 */
public class SendEmailListener implements Executor {

    private final Context context;
    private final String text;
    private final String address;

    public SendEmailListener(Context context, String text, String address) {
        this.context = context;
        this.text = text;
        // A null address becomes an empty string, so the mailto URI and EXTRA_EMAIL get "" instead
        // of null.
        this.address = StringUtils.defaultString(address);
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{address})
                .putExtra(Intent.EXTRA_TEXT, text);
        ActionHelper.start(context, intent, null, "No email apps found on device");
    }
}
