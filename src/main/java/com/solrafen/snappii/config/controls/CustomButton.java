package com.solrafen.snappii.config.controls;

/**
 * Button that opens its own pages as a form; it may be reserved for subscribers.
 */
public class CustomButton extends SnappiiButton {

    private boolean availableForSubscribersOnly;

    public CustomButton(SnappiiButton base) {
        super(base);
    }

    public boolean isAvailableForSubscribersOnly() {
        return availableForSubscribersOnly;
    }

    public void setAvailableForSubscribersOnly(boolean availableForSubscribersOnly) {
        this.availableForSubscribersOnly = availableForSubscribersOnly;
    }
}
