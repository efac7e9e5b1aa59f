package com.solrafen.snappii.config.controls;

/**
 * Button that takes or picks a photo and e-mails it to its address with its subject.
 */
public class EmailPhotoButton extends SnappiiButton {

    private String emailAddress;
    private String subject;

    public EmailPhotoButton(SnappiiButton base) {
        super(base);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
