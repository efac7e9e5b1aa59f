package com.solrafen.snappii.config.controls;

/**
 * Plain button control; most controls extend it and copy a parsed base through SnappiiButton(base).
 */
public class SnappiiButton extends Control {

    public SnappiiButton() {
    }

    public SnappiiButton(SnappiiButton base) {
        super(base);
    }
}
