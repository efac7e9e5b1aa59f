/*
 * Fills form fields from a contact picked in the contacts app. On an OK result for this button,
 * the contact URI gives the contact id. Three content-resolver queries then read the display name,
 * a phone number and an email address. Each of these is paired with the button's field at the same
 * index, and all are put into the form manager's current form in one call.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.controls.SelectContactButton;
import com.solrafen.snappii.values.SValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Button of a SelectContactButton: the name, phone number and email of the contact that the contacts app brings
 * back go into the form fields that its "formulaFields" name, in that order.
 */
public class SSelectContactButtonView extends SButtonView implements WaitActivityResult {

    private final SelectContactButton button;

    public SSelectContactButtonView(Context context, SelectContactButton button) {
        super(context, button);
        this.button = button;
    }

    @Override
    public boolean onActivityResult(SBundle result) {
        if (!getControlId().equals(result.getControlId())) {
            return false;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            Uri contact = result.getData().getData();
            // The last segment of the contact URI is taken as the contact id for the phone and
            // email queries.
            String id = contact.getLastPathSegment();
            String[] picked = {read(contact, Contacts.DISPLAY_NAME, null),
                    read(Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID + " = ?", id),
                    read(Email.CONTENT_URI, Email.ADDRESS, Email.CONTACT_ID + " = ?", id)};
            List<SValue> values = new ArrayList<>();
            // The loop stops at the shorter of the three picked values and the field list.
            // Example: with two fields only the name and phone are written; with four fields, the
            // fourth gets nothing.
            for (int i = 0; i < Math.min(picked.length, button.getFields().size()); i++) {
                values.add(new SValue(FieldId.parseFromJson(button.getFields().get(i)).getId(), picked[i]));
            }
            SnappiiApplication.getFormManager().getCurrentForm().putValues(values);
        }
        return true;
    }

    /** The column of the first row that the query finds, else null. */
    private String read(Uri uri, String column, String selection, String... arguments) {
        // try-with-resources closes the cursor even when reading throws; a null cursor or no rows
        // gives null.
        try (Cursor cursor = getContext().getContentResolver().query(uri, new String[]{column}, selection, arguments, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
