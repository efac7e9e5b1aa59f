/*
 * Builds an ACTION_INSERT intent on the contacts URI carrying the stored name, postal address,
 * phone, email and company as insert extras. It starts the intent through ActionHelper without
 * asking for a result. When no installed app handles the intent, ActionHelper logs the not-found
 * message and shows it in a toast instead.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Opens the contacts app's new-contact screen filled with the name, address, phone, email and
 * company.
 */
public class AddToContactListener implements Executor {

    private final Context context;
    private final String name;
    private final String address;
    private final String phone;
    private final String email;
    private final String company;

    public AddToContactListener(Context context, String name, String address, String phone, String email, String company) {
        // The context must be able to start activities. Each string is put into the intent exactly
        // as passed, null included.
        this.context = context;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.company = company;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, address)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        ActionHelper.start(context, intent, null, "No contacts apps found on device");
    }
}
