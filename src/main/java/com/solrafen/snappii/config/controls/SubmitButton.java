/*
 * Stores a submit button's settings; the mode and the custom command are plain strings set after
 * construction.
 */
package com.solrafen.snappii.config.controls;

/**
 * Button that validates (unless told not to) and submits its form.
 */
public class SubmitButton extends SnappiiButton {

    private String submitMode;
    /**
     * Defaults to false, so validation runs unless this is set.
     */
    private boolean ignoreValidation;
    /**
     * Defaults to false here, while a form control's showMessages defaults to true; the two are
     * separate settings.
     */
    private boolean showMessages;
    private String customCommand;

    public SubmitButton(SnappiiButton base) {
        super(base);
    }

    public void setSubmitMode(String submitMode) {
        this.submitMode = submitMode;
    }

    public boolean isIgnoreValidation() {
        return ignoreValidation;
    }

    public void setIgnoreValidation(boolean ignoreValidation) {
        this.ignoreValidation = ignoreValidation;
    }

    public boolean isShowMessages() {
        return showMessages;
    }

    public void setShowMessages(boolean showMessages) {
        this.showMessages = showMessages;
    }

    public void setCustomCommand(String customCommand) {
        this.customCommand = customCommand;
    }
}
