package com.solrafen.snappii.config.controls;

/**
 * Button that puts every input of its form back to its initial value.
 */
public class ResetButton extends SnappiiButton {

    public ResetButton(SnappiiButton base) {
        super(base);
    }
}
