package com.solrafen.snappii.config.controls;

/**
 * Button that opens the sign-up form.
 */
public class SignupButton extends SnappiiButton {

    public SignupButton(SnappiiButton base) {
        super(base);
    }
}
