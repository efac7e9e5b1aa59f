package com.solrafen.snappii.config.controls;

/**
 * Button that asks the backend to send a password reset for the e-mail in its form.
 */
public class ForgotPasswordButton extends SnappiiButton {

    public ForgotPasswordButton(SnappiiButton base) {
        super(base);
    }
}
