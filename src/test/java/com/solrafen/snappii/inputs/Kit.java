/*
 * Static helpers shared by the input tests, all working on the Robolectric application and the
 * form that TestApp shows. They write small JPEG files and measure them, register fake external
 * activities and grant permissions, click chooser dialog items, and deliver activity results to
 * the main activity. After each UI step they run the main looper, so posted work has finished
 * before values are read.
 */
package com.solrafen.snappii.inputs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.values.SValue;

import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Input for the input tests: images, other apps, chooser picks, results. */
final class Kit {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** FileProvider's static root cache outlives each test's files folder. */
    static void reset() throws Exception {
        // Reached by reflection because the field is private and static; the input tests call this
        // in setUp, before any content URI is built.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes a blank w by h bitmap as a JPEG at quality 90 into the files folder, replacing any
     * file of that name; the extension is ignored, so note.mp4 also holds a JPEG.
     */
    static File jpg(String name, int w, int h) throws IOException {
        File f = new File(ctx().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Decodes only the bounds, without loading pixels, and returns the longer side: a 1000 by 800
     * file gives 1000.
     */
    static int side(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return Math.max(o.outWidth, o.outHeight);
    }

    /** Installs another app that handles the action (and type). */
    static void app(String action, String type) throws Exception {
        // The action string also serves as the class name of the fake component under package
        // other.app.
        ComponentName cn = new ComponentName("other.app", action);
        ShadowPackageManager pm = shadowOf(ctx().getPackageManager());
        pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(action);
        // Both categories are added, so intents that carry DEFAULT, OPENABLE or both still match
        // the filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        if (type != null) {
            filter.addDataType(type);
        }
        pm.addIntentFilterForActivity(cn, filter);
    }

    static void grant(String... names) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    }

    static void pick(int item) {
        // Clicks an item of the newest alert dialog, then runs the looper so the item's handler
        // has finished.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        TestApp.idle();
    }

    static SValue value(String id) {
        return TestApp.form().findSView(id).getValue();
    }

    /** The started app answers OK with data; returns the view's value. */
    static SValue answer(MainActivity a, Intent started, Intent data, String id) {
        // Delivers RESULT_OK for the started intent; data may be null, as the video and camera
        // tests pass it.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        TestApp.idle();
        return value(id);
    }

    static void addVisit() {
        ((android.view.ViewGroup) TestApp.view("visits")).getChildAt(2).performClick();
        TestApp.idle();
    }

    static void afterPop() {
        // Advances the main looper clock by 500 ms, so work posted with a delay also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
