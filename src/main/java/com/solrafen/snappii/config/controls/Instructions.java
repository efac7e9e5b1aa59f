package com.solrafen.snappii.config.controls;

/**
 * Input instructions from the config; holds the custom validation regex.
 */
public class Instructions {

    private final String validationRegex;

    public Instructions(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public String getValidationRegex() {
        return validationRegex;
    }
}
