/*
 * Carries an SMS button's phone number and message text, each as a fixed value plus a data-source
 * field id; it only stores them and leaves the choice between value and field to callers.
 */
package com.solrafen.snappii.config.controls;

/**
 * Button that writes a text message to its phone number with its text; either may come from a
 * data-source field instead.
 */
public class SendSMSButton extends SnappiiButton {

    /**
     * The fixed number and its field id may both be set at once; all four fields start null.
     */
    private String phoneNumber;
    private String phoneFieldId;
    private String messageText;
    private String messageTextFieldId;

    public SendSMSButton(SnappiiButton base) {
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

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageTextFieldId() {
        return messageTextFieldId;
    }

    public void setMessageTextFieldId(String messageTextFieldId) {
        this.messageTextFieldId = messageTextFieldId;
    }
}
