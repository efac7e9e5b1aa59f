/*
 * Immutable frame: the constructor fixes the four values and they are only read afterwards.
 */
package com.solrafen.snappii.config.controls;

/**
 * Position and size of a control on its page (config points).
 */
public class SnappiiFrame {

    private final double top;
    private final double left;
    private final double width;
    private final double height;

    /**
     * Arguments go top, left, width, height; they are stored unchecked, so negative or zero sizes
     * pass through.
     */
    public SnappiiFrame(double top, double left, double width, double height) {
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
    }

    public double getTop() {
        return top;
    }

    public double getLeft() {
        return left;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
