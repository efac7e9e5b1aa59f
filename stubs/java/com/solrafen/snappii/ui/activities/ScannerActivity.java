// Stand-in for a document-scanner device: a shot is a small written page JPEG.
package com.solrafen.snappii.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrafen.snappii.storage.InternalStorageProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Stand-in for the document-scanner device: each Scan writes a small page JPEG; Done returns the
 * pages in "croppedImageResults".
 */
public class ScannerActivity extends Activity {

    private final ArrayList<String> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button scan = new Button(this);
        scan.setText("Scan");
        scan.setOnClickListener(v -> {
            File page = writeTextImage("Page " + (pages.size() + 1), Bitmap.CompressFormat.JPEG, ".jpg");
            if (page != null) {
                pages.add(page.getAbsolutePath());
                scan.setText("Scan (" + pages.size() + ")");
            }
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("croppedImageResults", pages));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(scan);
        layout.addView(done);
        setContentView(layout);
    }

    /** Writes a small white picture showing the text to app storage; null on failure. */
    static File writeTextImage(String text, Bitmap.CompressFormat format, String extension) {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        canvas.drawText(text, 20, 60, paint);
        File file = InternalStorageProvider.getInstance().getAppStorage().pictures()
                .newFile(System.currentTimeMillis() + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
            return file;
        } catch (IOException e) {
            Timber.e(e, "Cannot write %s", file);
            return null;
        }
    }
}
