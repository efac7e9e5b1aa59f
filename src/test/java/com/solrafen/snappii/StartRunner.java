/*
 * Launches the main activity under Robolectric and prints one line per control view of the current
 * form: the view's class, its control id and its visible text. It then renders the whole window
 * into a PNG file.
 */
package com.solrafen.snappii;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.SView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the launcher activity under Robolectric with the backend stand-in on 127.0.0.1, prints
 * the controls of the first screen and writes target/start-screen.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.launch();
        System.out.println("Backend stand-in: " + TestApp.backend().getUrl());
        for (SView sView : TestApp.form().getSViews()) {
            View view = (View) sView;
            TextView t = view instanceof TextView ? (TextView) view : null;
            // A text view shows its text, or its hint when the text is empty. Other views show
            // their value's text, printed as "null" when that text is null.
            String text = t != null ? String.valueOf(t.getText().length() > 0 ? t.getText() : t.getHint())
                    : sView.getValue() != null ? String.valueOf(sView.getValue().getTextValue()) : "";
            System.out.printf("%-28s %-18s %s%n", view.getClass().getSimpleName(), sView.getControlId(), text);
        }
        View root = activity.getWindow().getDecorView();
        // Measuring at exactly 1080x1920 and then laying out gives the views real sizes before
        // drawing; without these steps they would draw with no size. Native graphics mode is what
        // makes the pixels real.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws. PNG is lossless,
        // so the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }
}
