/*
 * Pairs a text predicate with the localized message shown when it fails. validate turns an SValue
 * into ValidationResult.OK, or into a status-1 result carrying that message.
 */
package com.solrafen.snappii.ui.validation;

import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.util.function.Predicate;

/**
 * One check of an input's text. An empty value passes unless this is the "required" check, which fails only then.
 */
public class Validation {

    private final String messageKey;
    private final String defaultMessage;
    private final boolean required;
    private final Predicate<String> check;

    Validation(String messageKey, String defaultMessage, boolean required, Predicate<String> check) {
        this.messageKey = messageKey;
        this.defaultMessage = defaultMessage;
        this.required = required;
        this.check = check;
    }

    public ValidationResult validate(SValue value) {
        // Blank text counts as empty, so "  " fails a required check and passes every other check.
        boolean empty = value == null || value.isEmpty() || StringUtils.isBlank(value.getTextValue());
        // For a non-empty value the required check passes without calling the predicate. Other
        // checks test the trimmed text, so " 12345 " is checked as "12345".
        boolean valid = empty ? !required : required || check.test(value.getTextValue().trim());
        return valid ? ValidationResult.OK : new ValidationResult(1, Utils.getLocalString(messageKey, defaultMessage));
    }
}
