/*
 * Checks the photo and sketch inputs against chooser items 0 to 5: camera, library, in-app
 * scanner, chooser, drawing and clear. choose() launches the app, clicks an input, picks an item
 * and returns the intent that was started, keeping the activity in a. path() answers that intent
 * and checks that the view now has a drawable. The tests compare the longer side of the stored
 * file: 640 for scaled sources, unchanged for drawings and for the table column set to resolution
 * 1.
 */
package com.solrafen.snappii.inputs;

import static com.solrafen.snappii.TestApp.*;
import static com.solrafen.snappii.inputs.Kit.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.content.*;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.BasePhotoInput;
import com.solrafen.snappii.ui.activities.*;
import com.solrafen.snappii.ui.view.SImageInputView;
import com.solrafen.snappii.values.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoInputTest {

    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Must run before path(), which answers through the activity stored in a.
     */
    private Intent choose(String id, int item) {
        a = launch();
        click(id);
        pick(item);
        return nextStarted(a);
    }

    private String path(Intent started, Intent data, String id) {
        String p = ((SImageValue) answer(a, started, data, id)).getPath();
        assertNotNull(((SImageInputView) view(id)).getDrawable());
        return p;
    }

    // Taken, library, scanned, cloud photos show at 640 px; memos and drawings as drawn
    @Test
    public void photoSourcesShowInTheView() throws Exception {
        grant(Manifest.permission.CAMERA);
        app(MediaStore.ACTION_IMAGE_CAPTURE, null);
        app(Intent.ACTION_PICK, "image/*");
        app(Intent.ACTION_CHOOSER, null);
        File big = jpg("big.jpg", 1000, 800);
        Intent cam = choose("photo", 0);
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acts as the camera app: drops the first seven characters of the output URI's path,
        // resolves the rest under the files folder and copies the 1000 by 800 image there.
        Files.copy(big.toPath(), new File(a.getFilesDir(), out.getPath().substring(7)).toPath());
        // With null data the input reads its own output file, and the 1000 by 800 image is stored
        // with a longer side of 640.
        assertEquals(640, side(path(cam, null, "photo")));
        assertEquals(640, side(path(choose("photo", 1), new Intent().setData(Uri.fromFile(big)), "photo")));
        Intent scan = choose("photo", 2);
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner returns its crops as a path list under croppedImageResults; one entry is
        // enough here.
        assertEquals(640, side(path(scan, new Intent().putStringArrayListExtra("croppedImageResults",
                new ArrayList<>(Arrays.asList(big.getPath()))), "photo")));
        assertEquals(640, side(path(choose("photo", 3), new Intent().setData(Uri.fromFile(big)), "photo")));
        String drawn = jpg("drawn.jpg", 300, 200).getPath();
        // The drawing result keeps the image path unchanged and carries the stroke width and brush
        // colour, which the sketch view takes on.
        Intent draw = new Intent().putExtra("image_uri", drawn).putExtra("stroke_width", 4f).putExtra("brush_color", Color.RED);
        assertEquals(drawn, path(choose("photo", 4), draw, "photo"));
        Intent sketch = choose("sketch", 0);
        assertEquals(DrawingActivity.class.getName(), sketch.getComponent().getClassName());
        assertEquals(drawn, path(sketch, draw, "sketch"));
        assertEquals(4f, ((SImageInputView) view("sketch")).getBrushSize(), 0);
        // The colour is checked after the form is invalidated, so it must still hold afterwards.
        form().invalidateForm();
        assertEquals(Color.RED, ((SImageInputView) view("sketch")).getBrushColor());
    }

    // Clear, disabled look; several library photos become compressed rows
    @Test
    public void clearDisableAndSeveralPhotos() throws Exception {
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        ((BasePhotoInput) SnappiiApplication.getConfig().getControlById("visit_photo")).setResolution(1);
        a = launch();
        SImageInputView photo = (SImageInputView) view("photo");
        SImageValue v = new SImageValue("photo");
        v.setPath(jpg("old.jpg", 20, 20).getPath());
        v.setEmpty(false);
        photo.setValue(v);
        click("photo");
        // Chooser item 5 clears the value and removes the drawable.
        pick(5);
        assertTrue(photo.isEmpty());
        assertNull(photo.getDrawable());
        // A disabled view is drawn through a colour filter.
        photo.setViewEnabled(false);
        assertNotNull(photo.getColorFilter());
        addVisit();
        click("visit_photo");
        pick(1);
        // The two picked images arrive as ClipData items rather than a data URI, and each becomes
        // its own table row, in order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(jpg("p1.jpg", 50, 40)));
        clip.addItem(new ClipData.Item(Uri.fromFile(jpg("p2.jpg", 60, 40))));
        Intent data = new Intent();
        data.setClipData(clip);
        answer(a, nextStarted(a), data, "visit_photo");
        afterPop();
        STableInputValue rows = (STableInputValue) value("visits");
        assertEquals(2, rows.size());
        for (int i = 0; i < 2; i++) {
            String p = ((SImageValue) rows.getValues().get(i).getValueByControlId("visit_photo")).getPath();
            assertEquals(50 + 10 * i, side(p));
            // Each row stores a copy under a pictures folder, with sides 50 and 60 matching p1 and
            // p2.
            assertTrue(p.contains("/pictures/"));
        }
    }
}
