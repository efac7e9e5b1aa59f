/*
 * Tests that a SystemButton takes its text colour, pressed and unpressed background, typeface and
 * text size from the app theme and from the context it is built with. tint draws the background in
 * a chosen state and samples a pixel, so colours are checked as actually drawn. The NATIVE
 * graphics mode makes that drawing produce real pixels. The xhdpi qualifier pins the density so
 * the pixel text sizes are stable.
 */
package com.solrafen.snappii.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.TestApp;
import com.solrafen.snappii.ui.activities.MainActivity;
import com.solrafen.snappii.ui.view.styled.SystemButton;
import com.solrafen.snappii.utils.StylingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemButtonTest {

    /** The colour the background draws in the middle of the button in the given state. */
    private static int tint(SystemButton b, int... state) {
        Drawable d = b.getBackground();
        // The state must be set before drawing because it selects what the drawable paints.
        // Calling tint with no states gives the unpressed look.
        d.setState(state);
        Bitmap drawn = Bitmap.createBitmap(96, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 96, 40);
        d.draw(new Canvas(drawn));
        // The pixel is sampled at the centre of the 96x40 bounds.
        return drawn.getPixel(48, 20);
    }

    // A button on the home page takes the theme's colours, font and the activity's scaled text size
    @Test
    public void homeButtonIsThemed() {
        TestApp.launch();
        SystemButton b = (SystemButton) TestApp.view("call");
        assertEquals(Color.WHITE, b.getCurrentTextColor());
        assertEquals(0xFF1976D2, tint(b));
        assertEquals(0xFF0D47A1, tint(b, android.R.attr.state_pressed));
        Typeface font = StylingUtils.getTypeFaceOneOf("Verdana", null);
        // This guard keeps the next assertSame from passing trivially by comparing two default
        // typefaces.
        assertNotEquals(Typeface.DEFAULT, font);
        assertSame(font, b.getTypeface());
        assertEquals(28f, b.getTextSize(), 0.01f);
    }

    // No press colour (-1) falls back to amber; a wrapped SnappiiContext scales, another context does not
    @Test
    public void pressFallbackAndContexts() {
        MainActivity a = TestApp.launch();
        // This writes the private pressColor field of the shared app theme's button theme, so
        // every button built afterwards in this test sees -1.
        ReflectionHelpers.setField(SnappiiApplication.getAppTheme().getButtonTheme(), "pressColor", -1);
        // A theme wrapper around the activity still gives the scaled 28, while the application
        // context below gives the unscaled 14.
        SystemButton b = new SystemButton(new ContextThemeWrapper(a, android.R.style.Theme));
        assertEquals(0xFFFFBB00, tint(b, android.R.attr.state_pressed));
        assertEquals(28f, b.getTextSize(), 0.01f);
        assertEquals(14f, new SystemButton(a.getApplicationContext()).getTextSize(), 0.01f);
    }
}
