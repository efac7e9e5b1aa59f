package com.solrafen.snappii.ui.validation;

/**
 * Outcome of a validation: status 0 is valid, anything else carries the message to show.
 */
public class ValidationResult {

    public static final ValidationResult OK = new ValidationResult(0, null);

    private final int status;
    private final String message;

    public ValidationResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
