package com.solrafen.snappii.config.themes.common;

/**
 * Corner radii of an input field in config points (built by gson).
 */
public class CornerRadius {

    private double topLeft;
    private double topRight;
    private double bottomLeft;
    private double bottomRight;

    public double getTopLeft() {
        return topLeft;
    }

    public double getTopRight() {
        return topRight;
    }

    public double getBottomLeft() {
        return bottomLeft;
    }

    public double getBottomRight() {
        return bottomRight;
    }
}
