/*
 * Exercises the data buttons against the test backend: preloading the cache, the offline switch,
 * uploading JSON record files, the cart, favorites and location tracking. Helpers wrap flows that
 * repeat. picks opens the select_contact dialog and searches its items for a name. upload feeds a
 * file to the upload picker and returns the resulting toast. later advances the main looper clock
 * and counts the records in data source 5. The offline flag lives in the DataSourceManager
 * singleton, so online turns it off after each test.
 */
package com.solrafen.snappii.actions;

import static com.solrafen.snappii.TestApp.*;
import static com.solrafen.snappii.actions.Acts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.*;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.ui.view.SButtonView;
import com.solrafen.snappii.values.SValue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DataActionsTest {
    /**
     * This is the same singleton the buttons consult, so a mode set here is the mode they see.
     */
    private final DataSourceManager data = DataSourceManager.getInstance();

    private static SButtonView button(String id) {
        return (SButtonView) view(id);
    }

    /**
     * Advancing the paused main looper by the given seconds lets timed work such as tracking run;
     * the method then returns the record count of data source 5.
     */
    private static int later(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
        return records(5).size();
    }

    private static boolean picks(String name) {
        click("select_contact");
        // Item labels are joined with | so that a single contains check covers all of them.
        return String.join("|", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains(name);
    }

    private static String upload(File file) {
        click("upload");
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void online() {
        data.setOfflineMode(false);
    }

    @Test
    public void preloadFillsCacheAndOfflineToggles() throws Exception {
        start(true);
        click("preload");
        assertEquals("Data loaded", ShadowToast.getTextOfLatestToast());
        // This record is inserted on the server only after the preload, and the picker still lists
        // it.
        NewSnappiiRequestor.getSharedInstance().post("data/insert", JsonParser.parseString(
                "{\"dataSourceId\":1,\"values\":{\"name\":\"Late Lee\"}}").getAsJsonObject());
        assertTrue(picks("Late Lee"));
        File file = new File(a.getCacheDir(), "una.json");
        Files.write(file.toPath(), "[{\"name\":\"Una Offline\"}]".getBytes());
        // With the processor URL set to localhost port 1, the online upload fails.
        System.setProperty("snappii.processorUrl", "http://localhost:1/");
        assertEquals("Could not upload the records", upload(file));
        // In offline mode the same file uploads without the server, and its record then shows in
        // the picker.
        data.setOfflineMode(true);
        assertTrue(picks("Late Lee"));
        assertEquals("Records uploaded: 1", upload(file));
        assertTrue(picks("Una Offline"));
        System.setProperty("snappii.processorUrl", backend().getUrl());
        data.setOfflineMode(false);
        button("offline").performClick();
        // While the switch is in progress the button stays disabled; it is enabled again once idle
        // has run the pending work.
        assertFalse(button("offline").isEnabled());
        idle();
        assertTrue(button("offline").isEnabled() && button("offline").isOfflineMode() && data.isOfflineMode());
        form().invalidateForm();
        // Once the form is rebuilt, the button shows as selected to reflect the offline state.
        assertTrue(button("offline").isSelected());
        click("offline");
        assertFalse(data.isOfflineMode());
    }

    @Test
    public void uploadCartFavoritesAndTracking() throws Exception {
        start(true);
        click("upload");
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File file = new File(a.getCacheDir(), "up.json");
        Files.write(file.toPath(), "[{\"name\":\"Uma\",\"phone\":\"555-0777\"}]".getBytes());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // Records from the picked file are stored in data source 1.
        assertTrue(has(1, "phone", "555-0777"));
        click("to_cart");
        // No contact has been chosen yet, so the form holds no item and add-to-cart refuses.
        assertEquals("No item to add", ShadowToast.getTextOfLatestToast());
        click("select_contact");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        assertTrue(text("select_contact").startsWith("Eva Fox") && button("favorite").isSelected());
        click("favorite");
        // Clicking a selected favorite removes it: data source 4 has no record with itemId c3, and
        // the button is no longer selected.
        assertFalse(has(4, "itemId", "c3") || button("favorite").isSelected());
        // A quantity placed straight into the record's values is carried into the cart record in
        // source 3.
        form().getFormValue().getDatasourceItem().getValues().put("quantity", new SValue("quantity", "4"));
        click("to_cart");
        assertTrue(has(3, "email", "eva@example.com") && has(3, "quantity", "4"));
        form().invalidateForm();
        idle();
        click("favorite");
        assertTrue(has(4, "itemId", "c3") && button("favorite").isSelected());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.25);
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(here);
        int n = records(5).size();
        click("track");
        assertTrue(button("track").isTracking() && has(5, "latitude", "48.25"));
        // Tracking stores one point at once and one more within the next 60 seconds, which gives n
        // + 2.
        assertEquals(n + 2, later(60));
        click("stop_track");
        assertFalse(button("track").isTracking());
        // After stop, a further 120 seconds add no records.
        assertEquals(n + 2, later(120));
    }
}
