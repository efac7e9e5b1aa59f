package com.solrafen.snappii.config.controls;

/**
 * Button that clears every input of its form.
 */
public class ClearButton extends SnappiiButton {

    public ClearButton(SnappiiButton base) {
        super(base);
    }
}
