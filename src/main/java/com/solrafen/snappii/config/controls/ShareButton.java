package com.solrafen.snappii.config.controls;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that shares its subject and message (to its e-mail address) with the chosen share
 * options, with a screenshot of the form attached when set.
 */
public class ShareButton extends SnappiiButton {

    private String emailAddress;
    private String subject;
    private String message;
    private final List<String> shareOptions = new ArrayList<>();
    private boolean attachScreenshot;
    private boolean sharePredefinedOnly;

    public ShareButton(SnappiiButton base) {
        super(base);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The parser adds to this list.
     */
    public List<String> getShareOptions() {
        return shareOptions;
    }

    public boolean isAttachScreenshot() {
        return attachScreenshot;
    }

    public void setAttachScreenshot(boolean attachScreenshot) {
        this.attachScreenshot = attachScreenshot;
    }

    public void setSharePredefinedOnly(boolean sharePredefinedOnly) {
        this.sharePredefinedOnly = sharePredefinedOnly;
    }
}
