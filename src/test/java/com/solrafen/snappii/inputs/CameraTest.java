/*
 * Drives the multi-scan camera screen under Robolectric, started either from the visits table's
 * photo input or directly with an intent. screen() builds the activity, stores it in cam and
 * returns the first child of its content frame, whose children the tests address by index. Camera
 * actions are read back from the newest "Fotoapparat" log entry, and touch() builds multi-finger
 * motion events for the pinch zoom. Results are read from the activity's result intent and then
 * fed to the main activity.
 */
package com.solrafen.snappii.inputs;

import static com.solrafen.snappii.TestApp.*;
import static com.solrafen.snappii.inputs.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.*;
import android.widget.TextView;

import com.solrafen.snappii.ui.activities.*;
import com.solrafen.snappii.values.*;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    private MultiScanCamera cam;

    /**
     * Must run before any use of cam, because it assigns that field; setup() takes the activity
     * through create, start and resume.
     */
    private ViewGroup screen(Intent start) {
        cam = Robolectric.buildActivity(MultiScanCamera.class, start).setup().get();
        return (ViewGroup) ((ViewGroup) cam.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the newest message logged under that tag; it throws if nothing has been logged,
     * because index -1 is out of range.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Fotoapparat");
        return log.get(log.size() - 1).msg;
    }

    /**
     * Puts the fingers on a horizontal line around x=500. With two fingers and spread 200, finger
     * 0 sits at 300 and finger 1 at 700, a gap of 2 × spread = 400 px. A single finger sits at 500
     * − spread.
     */
    private static void touch(View v, int action, int fingers, float spread) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = 500 + (2 * i - 1) * spread;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Shots by button and volume key come back to the photo input as table rows
    @Test
    public void shotsComeBackAsTableRows() {
        grant(Manifest.permission.CAMERA);
        MainActivity a = launch();
        addVisit();
        click("visit_photo");
        pick(0);
        Intent start = nextStarted(a);
        assertEquals(0, start.getIntExtra("formValue", -1));
        ViewGroup bar = (ViewGroup) screen(start).getChildAt(1);
        // One shot comes from the bar's second child and a second from the volume-up key, which
        // onKeyDown must report as handled.
        bar.getChildAt(1).performClick();
        assertTrue(cam.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The bar's first child finishes the activity with a result whose pathsCameraKey list
        // holds both shots.
        bar.getChildAt(0).performClick();
        Intent result = shadowOf(cam).getResultIntent();
        List<String> paths = result.getStringArrayListExtra("pathsCameraKey");
        assertEquals(2, paths.size());
        // Handing that result to the main activity turns each path into a row of the visits table;
        // afterPop lets the delayed work run before the table is read.
        answer(a, start, result, "visit_photo");
        afterPop();
        STableInputValue rows = (STableInputValue) value("visits");
        assertEquals(2, rows.size());
        assertEquals(paths.get(1), ((SImageValue) rows.getValues().get(1).getValueByControlId("visit_photo")).getPath());
        // The second row holds the second shot, stored with a longer side of 640 px.
        assertEquals(640, side(paths.get(1)));
    }

    // The camera is asked for, refused then granted; compressed shots come after saving, and Done waits
    // for them; torch, lens switch, pinch zoom label
    @Test
    public void compressionTorchLensAndZoom() {
        ViewGroup root = screen(new Intent().putExtra("formValue", 1));
        // The activity asked for the camera on start; the same request code is used for both
        // answers below.
        int code = shadowOf(cam).getLastRequestedPermission().requestCode;
        // A denial shows the third child; granting and answering again shows the first child and
        // starts the camera on the back lens with flash off.
        cam.onRequestPermissionsResult(code, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, root.getChildAt(2).getVisibility());
        grant(Manifest.permission.CAMERA);
        cam.onRequestPermissionsResult(code, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        assertEquals("start lens=back flash=off", lastLog());
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        ViewGroup right = (ViewGroup) bar.getChildAt(2);
        // The fourth view of the bar's right-hand group switches the flash to torch.
        right.getChildAt(3).performClick();
        assertEquals("flash=torch", lastLog());
        bar.getChildAt(1).performClick();
        // The list is read right after the shot and is still empty. The compressed path is added
        // only when the main looper runs, and the same list object then shows it.
        List<String> paths = shadowOf(cam).getResultIntent().getStringArrayListExtra("pathsCameraKey");
        assertTrue(paths.isEmpty());
        idle();
        assertEquals(640, side(paths.get(0)));
        View focus = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // One finger goes down, then a second at the same spread; moves to spreads 250 and 300
        // widen the gap from 400 to 600 px, and the label then reads 1.4×.
        touch(focus, MotionEvent.ACTION_DOWN, 1, 200);
        touch(focus, MotionEvent.ACTION_POINTER_2_DOWN, 2, 200);
        touch(focus, MotionEvent.ACTION_MOVE, 2, 250);
        touch(focus, MotionEvent.ACTION_MOVE, 2, 300);
        TextView zoom = (TextView) root.getChildAt(3);
        assertEquals("1.4×", zoom.getText().toString());
        touch(focus, MotionEvent.ACTION_UP, 1, 0);
        assertEquals(View.GONE, zoom.getVisibility());
        // The right group's second view switches to the front lens; the next picture is logged as
        // front with flash off.
        right.getChildAt(1).performClick();
        bar.getChildAt(1).performClick();
        assertTrue(lastLog().startsWith("picture lens=front flash=off"));
        // Done must not finish while the second shot is still being compressed; once the looper
        // has run, it finishes with both paths in the list.
        bar.getChildAt(0).performClick();
        assertFalse(cam.isFinishing());
        idle();
        assertTrue(cam.isFinishing());
        assertEquals(2, paths.size());
    }
}
