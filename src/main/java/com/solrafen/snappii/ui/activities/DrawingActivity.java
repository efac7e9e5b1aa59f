/*
 * Shows a drawing surface above a Save button. Every touch extends one shared Path, which the
 * surface paints with a Paint set up from the launching intent's stroke width and colour. Save
 * renders that path into a bitmap the size of the surface, on white unless "transparent" is set,
 * and writes it as a PNG named by the current time into the pictures folder. It then returns the
 * file path with the brush settings, so the caller can reopen the screen with the same brush.
 */
package com.solrafen.snappii.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrafen.snappii.storage.InternalStorageProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * The app's drawing screen: the user draws with the given brush; Save writes a PNG to app storage
 * and returns its path with the brush. Without "keep_aspect_ratio" the PNG is cropped to the strokes.
 */
public class DrawingActivity extends Activity {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View canvasView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(getIntent().getFloatExtra("stroke_width", 8f));
        paint.setColor(getIntent().getIntExtra("brush_color", Color.BLACK));
        canvasView = new CanvasView(this);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the surface take all the height the button leaves.
        layout.addView(canvasView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(save);
        setContentView(layout);
    }

    private void save() {
        // At least 1 pixel each way, because a bitmap cannot be created with a zero size before
        // the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, canvasView.getWidth()), Math.max(1, canvasView.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!getIntent().getBooleanExtra("transparent", false)) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawPath(path, paint);
        if (!getIntent().getBooleanExtra("keep_aspect_ratio", false) && !path.isEmpty()) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            // Bounds are widened by the stroke width so the stroke's edges are not cut, then
            // clamped to the bitmap. For example, bounds 10,20 to 110,70 with stroke 8 on a
            // 500x400 bitmap crop from 2,12 with width 118-2=116 and height 78-12=66.
            float pad = paint.getStrokeWidth();
            int left = (int) Math.max(0, bounds.left - pad);
            int top = (int) Math.max(0, bounds.top - pad);
            bitmap = Bitmap.createBitmap(bitmap, left, top,
                    Math.max(1, (int) Math.min(bitmap.getWidth(), bounds.right + pad) - left),
                    Math.max(1, (int) Math.min(bitmap.getHeight(), bounds.bottom + pad) - top));
        }
        File file = InternalStorageProvider.getInstance().getAppStorage().pictures()
                .newFile(System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Timber.e(e, "Cannot save drawing");
            // On a write error the screen stays open and no result is set.
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("image_uri", file.getAbsolutePath())
                .putExtra("stroke_width", paint.getStrokeWidth())
                .putExtra("brush_color", paint.getColor()));
        finish();
    }

    /** The surface the user draws on. */
    private class CanvasView extends View {

        CanvasView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A press starts a new stroke in the same path; every other action, including the
                // lift, draws a line to the touch point.
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
    }
}
