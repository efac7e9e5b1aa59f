/*
 * Exercises the form's location, audio, video, document and code-scanner inputs end to end. Tests
 * launch the main activity, click an input, often pick an item from its chooser dialog, check the
 * intent it started, then feed back a result with answer() and read the value the view now holds.
 * Permissions and other installed apps are set up through Kit before the launch. setUp clears
 * FileProvider's root cache so content URIs are built against this test's files folder.
 */
package com.solrafen.snappii.inputs;

import static com.solrafen.snappii.TestApp.*;
import static com.solrafen.snappii.inputs.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.soundrecorder.SoundRecorderActivity;
import com.solrafen.snappii.ui.activities.*;
import com.solrafen.snappii.utils.LocationUtils;
import com.solrafen.snappii.values.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class InputsTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Launches with a recording in the audio view; picks a choice of its click. */
    private static MainActivity recorded(int choice) throws Exception {
        MainActivity a = launch();
        SAudioValue v = new SAudioValue("audio");
        v.setPath(jpg("note.mp4", 1, 1).getPath());
        v.setEmpty(false);
        // Setting the value directly skips recording, so the click opens the choices for an
        // existing recording: item 0 plays it and item 2 clears it.
        form().findSView("audio").setValue(v);
        click("audio");
        pick(choice);
        return a;
    }

    // The picker asks for location first; none known: the default stays empty and tracking stores
    // no point; default is the current location with its map; a picked location; clear
    @Test
    public void locationDefaultPickedAndCleared() {
        MainActivity a = launch();
        // With fine location denied, the click asks for that permission and the intent it starts
        // has no component, so no picker is opened.
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click("location");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextStarted(a).getComponent());
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Relaunching with the permission but no known location leaves the default value empty.
        launch();
        assertTrue(value("location").isEmpty());
        form().showPage("more");
        SelectDataQuery points = new SelectDataQuery();
        points.setDataSourceId(5);
        int n = DataSourceManager.getInstance().select(points).size();
        // Tracking with no known location must not add a row to data source 5, so the count stays
        // at n.
        click("track");
        assertEquals(n, DataSourceManager.getInstance().select(points).size());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-73.25);
        // Once GPS reports a last known location, the next launch fills the default value with it;
        // its path is the map image URL built from those coordinates.
        shadowOf(ctx().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        a = launch();
        assertEquals(LocationUtils.getMapImageUrl(40.5, -73.25), ((SLocationValue) value("location")).getPath());
        click("location");
        pick(0);
        Intent picker = nextStarted(a);
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        String map = LocationUtils.getMapImageUrl(51.5, -0.125);
        // The picker's extras supply coordinates, address and map file; a picked value is no
        // longer marked as default.
        SLocationValue v = (SLocationValue) answer(a, picker, new Intent().putExtra("latitude", 51.5)
                .putExtra("longitude", -0.125).putExtra("address", "1 Main St").putExtra("file", map), "location");
        assertEquals("1 Main St", v.getAddress());
        assertEquals(map, v.getPath());
        assertFalse(v.isDefault());
        launch();
        click("location");
        // Item 1 of the location chooser clears the value.
        pick(1);
        assertTrue(value("location").isEmpty());
    }

    // Records through the app's sound recorder; the view holds the file
    @Test
    public void audioRecordedThroughTheAppRecorder() {
        // The audio input starts the app's own recorder with a 60-second limit.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
        MainActivity a = launch();
        click("audio");
        Intent rec = nextStarted(a);
        assertEquals(60, rec.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        SoundRecorderActivity recorder = Robolectric.buildActivity(SoundRecorderActivity.class, rec).setup().get();
        ViewGroup content = recorder.findViewById(android.R.id.content);
        // Two clicks on the recorder's first view start and stop recording. The result handed back
        // gives a value whose path equals the path of the start intent's data URI.
        content.getChildAt(0).performClick();
        content.getChildAt(0).performClick();
        assertEquals(rec.getData().getPath(), ((SAudioValue) answer(a, rec, shadowOf(recorder).getResultIntent(), "audio")).getPath());
    }

    // Play, clear; a denied permission does nothing, an undeclared one toasts
    @Test
    public void audioPlayClearAndPermissionOutcomes() throws Exception {
        app(Intent.ACTION_VIEW, "audio/*");
        Intent play = nextStarted(recorded(0));
        assertEquals("audio/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        recorded(2);
        assertTrue(value("audio").isEmpty());
        MainActivity a = launch();
        click("audio");
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The request code and permission names are taken from the last request, so the activity
        // can match the answer to its own call.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNotNull(nextStarted(a));
        assertNull(nextStarted(a));
        assertNull(ShadowToast.getLatestToast());
        // Emptying the package's declared permissions makes the next click show the permissions
        // error toast and start nothing.
        shadowOf(ctx().getPackageManager()).getInternalMutablePackageInfo(ctx().getPackageName()).requestedPermissions = new String[0];
        a = launch();
        click("audio");
        assertEquals(ctx().getString(R.string.permissionsErrorMessage), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    // video, document and code inputs hold the value that comes back
    @Test
    public void videoDocumentAndCodeInputs() throws Exception {
        grant(Manifest.permission.CAMERA);
        // A capture app and a document app are installed before launch; the code scanner needs
        // neither, because it is one of the app's own activities.
        app(MediaStore.ACTION_VIDEO_CAPTURE, null);
        app(Intent.ACTION_OPEN_DOCUMENT, "*/*");
        MainActivity a = launch();
        click("video");
        Intent rec = nextStarted(a);
        assertEquals(30, rec.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri out = rec.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The data is null, so the video value comes from the EXTRA_OUTPUT URI: its text ends in
        // /media/ plus that URI's last segment.
        assertTrue(answer(a, rec, null, "video").getTextValue().endsWith("/media/" + out.getLastPathSegment()));
        click("pdf_doc");
        Intent pdf = nextStarted(a);
        click("any_doc");
        Intent any = nextStarted(a);
        assertEquals("application/pdf*/*", pdf.getType() + any.getType());
        String u = "content://docs/r.pdf";
        Intent doc = new Intent().setData(Uri.parse(u));
        // The same document URI goes back to both inputs, and each stores it unchanged as text.
        assertEquals(u, answer(a, pdf, doc, "pdf_doc").getTextValue());
        assertEquals(u, answer(a, any, doc, "any_doc").getTextValue());
        click("qr_input");
        Intent scan = nextStarted(a);
        assertEquals(CodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        String img = jpg("code.png", 40, 40).getPath();
        // One scanner result carries both the code text and an image path, and it fills two views:
        // code_text and code_image.
        Intent code = new Intent().putExtra("code", "REPORT-7").putExtra("image", img);
        assertEquals("REPORT-7", answer(a, scan, code, "code_text").getTextValue());
        assertEquals(img, value("code_image").getTextValue());
    }
}
