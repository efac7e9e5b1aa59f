package com.solrafen.snappii.config.controls;

/**
 * Button that shows the page whose id it refers to.
 */
public class NavigationButton extends SnappiiButton {

    private String referControlId;

    public NavigationButton(SnappiiButton base) {
        super(base);
    }

    public String getReferControlId() {
        return referControlId;
    }

    public void setReferControlId(String referControlId) {
        this.referControlId = referControlId;
    }
}
