package com.solrafen.snappii.config.controls;

/**
 * Login form; the default one is the app's login form.
 */
public class LoginControl extends UniversalFormControl {

    private final boolean defaultForm;

    public LoginControl(SnappiiButton base, boolean defaultForm) {
        super(base);
        this.defaultForm = defaultForm;
    }

    public boolean isDefaultForm() {
        return defaultForm;
    }
}
