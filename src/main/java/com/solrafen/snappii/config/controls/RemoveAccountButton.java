package com.solrafen.snappii.config.controls;

/**
 * Button that removes the logged-in user's account.
 */
public class RemoveAccountButton extends SnappiiButton {

    public RemoveAccountButton(SnappiiButton base) {
        super(base);
    }
}
