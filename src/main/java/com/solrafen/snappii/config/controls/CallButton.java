package com.solrafen.snappii.config.controls;

/**
 * Button that dials its phone number, or the number in a data-source field.
 */
public class CallButton extends SnappiiButton {

    private String phoneNumber;
    private String phoneFieldId;

    public CallButton(SnappiiButton base) {
        super(base);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneFieldId() {
        return phoneFieldId;
    }

    public void setPhoneFieldId(String phoneFieldId) {
        this.phoneFieldId = phoneFieldId;
    }
}
