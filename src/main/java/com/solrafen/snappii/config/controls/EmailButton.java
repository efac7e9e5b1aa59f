/*
 * Holds what an e-mail button sends: a fixed address and text, each with a matching field id that
 * names a data-source field to take it from instead. All four values start as null and are only
 * filled by their setters, so a reader must allow for any of them being null.
 */
package com.solrafen.snappii.config.controls;

/**
 * Button that writes an e-mail to its address with its text; either may come from a data-source
 * field instead.
 */
public class EmailButton extends SnappiiButton {

    /**
     * Fixed recipient; emailFieldId names a data-source field that can supply the address instead.
     */
    private String emailAddress;
    private String emailFieldId;
    /**
     * Fixed body; emailTextFieldId names a data-source field that can supply the body instead.
     */
    private String emailText;
    private String emailTextFieldId;

    public EmailButton(SnappiiButton base) {
        super(base);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailFieldId() {
        return emailFieldId;
    }

    public void setEmailFieldId(String emailFieldId) {
        this.emailFieldId = emailFieldId;
    }

    public String getEmailText() {
        return emailText;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public String getEmailTextFieldId() {
        return emailTextFieldId;
    }

    public void setEmailTextFieldId(String emailTextFieldId) {
        this.emailTextFieldId = emailTextFieldId;
    }
}
