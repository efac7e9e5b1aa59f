package com.solrafen.snappii.config.controls;

/**
 * Button that adds a calendar reminder titled after the button.
 */
public class ReminderButton extends SnappiiButton {

    public ReminderButton(SnappiiButton base) {
        super(base);
    }
}
