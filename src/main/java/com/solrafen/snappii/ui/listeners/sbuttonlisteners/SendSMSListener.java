/*
 * execute starts an ACTION_SENDTO smsto intent for the phone number, with the text in the
 * "sms_body" extra. It goes through ActionHelper with a message for when no messaging app is
 * found.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

/**
 * Opens a messaging app with the phone number and the message text.
 */
public class SendSMSListener implements Executor {

    private final Context context;
    private final String phone;
    private final String text;

    public SendSMSListener(Context context, String phone, String text) {
        this.context = context;
        this.phone = phone;
        this.text = text;
    }

    @Override
    public void execute() {
        // A null phone is replaced by an empty string before the URI is built.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", StringUtils.defaultString(phone), null)).putExtra("sms_body", text);
        ActionHelper.start(context, intent, null, "No messaging apps found on device");
    }
}
