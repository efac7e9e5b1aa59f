package com.solrafen.snappii.ui;

/**
 * Screen scale and font scale used to turn config sizes into pixels.
 */
public class SnappiiResources {

    private final double scale;
    private final float fontScale;

    public SnappiiResources(double scale, float fontScale) {
        this.scale = scale;
        this.fontScale = fontScale;
    }

    public double getScale() {
        return scale;
    }

    public float getFontSize(float size) {
        return (float) (size * fontScale * scale);
    }
}
