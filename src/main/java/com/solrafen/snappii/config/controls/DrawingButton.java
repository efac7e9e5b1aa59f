package com.solrafen.snappii.config.controls;

/**
 * Full-screen drawing target opened by its launcher button.
 */
public class DrawingButton extends SnappiiButton {

    public DrawingButton(String controlId) {
        setControlId(controlId);
    }
}
