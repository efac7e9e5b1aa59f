/*
 * Turns an InputTheme into per-state drawables. Each make*Drawable method picks a stroke and fill
 * pair and hands it to the subclass's makeDrawable, which decides the actual shape. Subclasses can
 * build that shape from getOutlineWidth and makeShapeDrawable. The disabled look takes its border
 * from the constructor argument and its fill from getDisabledBackgroundColor, not from the theme.
 */
package com.solrafen.snappii.config.themes;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds the background drawables of an input for each state (normal, focused, required, disabled) from its theme.
 */
public abstract class InputThemeBackground {

    /**
     * Multiplier from config points to pixels, applied here only to the border width and exposed
     * to subclasses through getScale.
     */
    private final double scale;
    private final InputTheme theme;
    /**
     * Stroke color of the disabled look; the theme's border colors play no part there.
     */
    private final int defaultNotRequiredBorderColor;

    public InputThemeBackground(double scale, InputTheme theme, int defaultNotRequiredBorderColor) {
        this.scale = scale;
        this.theme = theme;
        this.defaultNotRequiredBorderColor = defaultNotRequiredBorderColor;
    }

    public abstract int getDisabledBackgroundColor();

    /** The state list of all looks. */
    public abstract Drawable getDrawable();

    public abstract Drawable makeDrawable(int strokeColor, int fillColor);

    public double getScale() {
        return scale;
    }

    /** Border width in pixels, at least 1. */
    public int getOutlineWidth() {
        // Rounds first, then clamps. A 0.3 pt border at scale 1.5 gives round(0.45)=0, which is
        // raised to 1. A 1 pt border at scale 2.75 gives round(2.75)=3.
        return (int) Math.max(1, Math.round(theme.getBorderWidth() * scale));
    }

    public Drawable makeNormalDrawable() {
        return makeDrawable(theme.getBorderColor(), theme.getBackgroundColor());
    }

    public Drawable makeFocusedDrawable() {
        return makeDrawable(theme.getFocusedBorderColor(), theme.getBackgroundColor());
    }

    public Drawable makeRequiredDrawable() {
        return makeDrawable(theme.getRequiredBorderColor(), theme.getBackgroundColor());
    }

    public Drawable makeDisabledDrawable() {
        return makeDrawable(defaultNotRequiredBorderColor, getDisabledBackgroundColor());
    }

    /**
     * A plain rectangle with the given stroke and solid fill; corner radii are not set here and
     * are left to the caller.
     */
    public GradientDrawable makeShapeDrawable(int strokeColor, int strokeWidth, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }
}
