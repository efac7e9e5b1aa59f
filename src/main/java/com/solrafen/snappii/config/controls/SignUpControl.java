package com.solrafen.snappii.config.controls;

/**
 * Sign-up form; the default one is the app's sign-up form.
 */
public class SignUpControl extends UniversalFormControl {

    private final boolean defaultForm;

    public SignUpControl(SnappiiButton base, boolean defaultForm) {
        super(base);
        this.defaultForm = defaultForm;
    }

    public boolean isDefaultForm() {
        return defaultForm;
    }
}
