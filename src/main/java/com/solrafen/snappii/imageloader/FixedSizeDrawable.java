/*
 * Makes another drawable report a chosen intrinsic width and height, whatever its own size, so any
 * layout that measures it sizes it by these values.
 */
package com.solrafen.snappii.imageloader;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * Wraps a drawable and reports a fixed intrinsic size.
 */
public class FixedSizeDrawable extends InsetDrawable {

    private final int width;
    private final int height;

    public FixedSizeDrawable(Drawable drawable, int width, int height) {
        // An inset of 0 draws the wrapped drawable over the whole bounds it is given.
        super(drawable, 0);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
