/*
 * execute passes ActionHelper.start a pick intent over the contacts content URI, an SBundle built
 * from controlId, and the message to use when no app can handle the intent.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.solrafen.snappii.ui.view.SBundle;

/**
 * Picks a contact with the contacts app, for result under the control's id.
 */
public class SelectContactListener implements Executor {

    private final Context context;
    private final String controlId;

    public SelectContactListener(Context context, String controlId) {
        this.context = context;
        this.controlId = controlId;
    }

    @Override
    public void execute() {
        ActionHelper.start(context, new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                new SBundle(controlId), "No contacts apps found on device");
    }
}
