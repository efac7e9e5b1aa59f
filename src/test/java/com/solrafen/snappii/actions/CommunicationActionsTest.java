/*
 * Drives the communication buttons of a started app under Robolectric and checks the intents they
 * start, the extras those intents carry, and the picked values that come back into form fields.
 * The helper i builds an expected intent from an action and a parsed URI, and send builds a
 * plain-text ACTION_SEND. serve makes the shadow content resolver answer a URI with a one-row
 * cursor; this is how a picked contact's name, phone and email reach the form. The first test runs
 * every button in one ordered sequence, so later steps depend on the form state that earlier steps
 * leave.
 */
package com.solrafen.snappii.actions;

import static android.content.Intent.*;
import static com.solrafen.snappii.TestApp.*;
import static com.solrafen.snappii.actions.Acts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.ContactsContract.CommonDataKinds.*;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents.Insert;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.config.controls.CallButton;
import com.solrafen.snappii.config.controls.EmailButton;
import com.solrafen.snappii.config.controls.PDFButton;
import com.solrafen.snappii.ui.view.SView;
import com.solrafen.snappii.values.SLocationValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CommunicationActionsTest {

    /**
     * Builds the expected intent for go from an action and a URI string, for example ACTION_DIAL
     * with tel:555-0199.
     */
    private static Intent i(String action, String uri) {
        return new Intent(action, Uri.parse(uri));
    }

    /**
     * Share-style buttons are matched against ACTION_SEND of type text/plain, and the intent that
     * go hands back is returned so callers can read its extras.
     */
    private static Intent send(String id) {
        return go(id, new Intent(ACTION_SEND).setType("text/plain"));
    }

    // the picked contact's rows, as the contacts provider serves them
    private static void serve(Uri uri, String value) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.List.of("value"));
        // Each URI gets its own one-column cursor, so the contact URI, Phone and Email each serve
        // a different single value.
        cursor.setResults(new Object[][]{{value}});
        shadowOf(a.getContentResolver()).setCursor(uri, cursor);
    }

    @Test
    public void eachButtonStartsItsApp() {
        start(false);
        go("call", i(ACTION_DIAL, "tel:555-0199"));
        assertEquals("On my way", go("sms", i(ACTION_SENDTO, "smsto:555-0199")).getStringExtra("sms_body"));
        assertEquals("Report attached", go("mail", new Intent(ACTION_SENDTO, Uri.fromParts("mailto", "office@example.com", null)))
                .getStringExtra(EXTRA_TEXT));
        Intent share = send("share");
        assertEquals("Today's report", share.getStringExtra(EXTRA_TEXT));
        assertEquals("Daily report", share.getStringExtra(EXTRA_SUBJECT));
        assertEquals("office@example.com", share.getStringArrayExtra(EXTRA_EMAIL)[0]);
        assertEquals("New contact", go("add_contact", new Intent(ACTION_INSERT, Contacts.CONTENT_URI)).getStringExtra(Insert.NAME));
        Uri eva = Uri.withAppendedPath(Contacts.CONTENT_URI, "7");
        serve(eva, "Eva Fox");
        serve(Phone.CONTENT_URI, "555-0103");
        serve(Email.CONTENT_URI, "eva@example.com");
        // Returning RESULT_OK with the contact URI to the pick intent fills name, phone and email
        // from the three served cursors.
        shadowOf(a).receiveResult(go("pick_contact", new Intent(ACTION_PICK, Contacts.CONTENT_URI)), Activity.RESULT_OK, new Intent().setData(eva));
        assertEquals("Eva Fox 555-0103 eva@example.com", text("name") + " " + text("phone") + " " + text("email"));
        // A cancelled pick carries no data, so the values from the earlier pick stay and phone
        // still reads 555-0103.
        shadowOf(a).receiveResult(go("pick_contact", new Intent(ACTION_PICK, Contacts.CONTENT_URI)), Activity.RESULT_CANCELED, null);
        assertEquals("555-0103", text("phone"));
        app(new Intent(ACTION_PICK).setType("image/*"));
        click("mail_photo");
        // Item 1 of the dialog that mail_photo opens leads to an image pick, and the photo URI
        // returned by that pick is checked below as EXTRA_STREAM.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Uri photo = Uri.parse("file:///sdcard/site.jpg");
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(photo));
        // The mail intent is nested under EXTRA_INTENT of the intent that is started next.
        Intent mail = nextStarted(a).getParcelableExtra(EXTRA_INTENT);
        assertEquals(photo, mail.getParcelableExtra(EXTRA_STREAM));
        assertEquals("Site photo", mail.getStringExtra(EXTRA_SUBJECT));
        ((SView) view("location")).setValue(new SLocationValue(52.5, 13.4, "Berlin"));
        // The location set on the line above supplies 52.5 and 13.4 to the navigation URI.
        go("directions", i(ACTION_VIEW, "google.navigation:q=52.5,13.4"));
        assertEquals("Work done today", send("facebook").getStringExtra(EXTRA_TEXT));
        // The Twitter text is the Facebook text with the image URL appended after a space.
        assertEquals("Work done today https://example.com/logo.png", send("twitter").getStringExtra(EXTRA_TEXT));
        go("manual", new Intent(ACTION_VIEW).setDataAndType(Uri.parse("https://example.com/manual.pdf"), "application/pdf"));
        go(launcher("web"), i(ACTION_VIEW, "https://example.com"));
        assertEquals("Remind me", go("reminder", new Intent(ACTION_INSERT, Events.CONTENT_URI)).getStringExtra(Events.TITLE));
        launcher("download").performClick();
        DownloadManager dm = a.getSystemService(DownloadManager.class);
        // The download goes through DownloadManager, and request 0 is the first request queued
        // there.
        assertEquals(Uri.parse("https://example.com/file.zip"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
        click("qr_show");
        assertEquals("REPORT-42", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recordColumnsAndMissingApps() {
        start(false);
        ((CallButton) SnappiiApplication.getConfig().getControlById("call")).setPhoneFieldId("phone");
        form().getFormValue().setDatasourceItem(item("c1", "phone", "555-0101"));
        go("call", i(ACTION_DIAL, "tel:555-0101"));
        go("sms", i(ACTION_SENDTO, "smsto:555-0101"));
        form().getFormValue().setDatasourceItem(item("c9", "name", "No phone"));
        form().invalidateForm();
        // Record c9 has no phone field, so the call number becomes Error, while SMS, which is not
        // bound to the field, keeps its own 555-0199.
        go("call", i(ACTION_DIAL, "tel:Error"));
        go("sms", i(ACTION_SENDTO, "smsto:555-0199"));
        ((EmailButton) SnappiiApplication.getConfig().getControlById("mail")).setEmailFieldId("email");
        click("mail");
        // Nothing is started for mail, and a toast reports the missing email app instead.
        assertNull(nextStarted(a));
        assertEquals("No email apps found on device", ShadowToast.getTextOfLatestToast());
        ((PDFButton) SnappiiApplication.getConfig().getControlById("manual")).setFieldId(FieldId.fromString("<pdf>"));
        // The field id in angle brackets points the PDF button at a field that record c9 lacks,
        // and the button reports Error.
        click("manual");
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
