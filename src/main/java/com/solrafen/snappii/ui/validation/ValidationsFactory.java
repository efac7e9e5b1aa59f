/*
 * Builds the Validation instances for text inputs. Most are regex checks that must match the whole
 * trimmed text; maxChars and maxNumber test length or numeric value. Only empty() is marked
 * required, so every other rule accepts blank input.
 */
package com.solrafen.snappii.ui.validation;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * The validations a text input can carry, by data type.
 */
public class ValidationsFactory {

    private static Validation regex(String key, String message, String regex) {
        Pattern pattern = Pattern.compile(regex);
        // matches() needs the entire text to match, so "12345x" fails the ZIP rule.
        return new Validation(key, message, false, text -> pattern.matcher(text).matches());
    }

    public static Validation empty() {
        // The predicate is not reached for a required rule, because Validation decides from
        // emptiness alone.
        return new Validation("requiredFieldMessage", "This field is required", true, text -> true);
    }

    public static Validation email() {
        return regex("invalidEmailMessage", "Please enter a valid email address",
                "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    public static Validation phone() {
        // An optional +, then 7 to 20 characters that start and end with a digit: "555-1234"
        // passes, while "12345" is too short.
        return regex("invalidPhoneMessage", "Please enter a valid phone number", "\\+?[0-9][0-9 ()\\-.]{5,18}[0-9]");
    }

    public static Validation zip() {
        // Five digits with an optional four-digit suffix: both "12345" and "12345-6789" pass.
        return regex("invalidZipMessage", "Please enter a valid ZIP code", "\\d{5}(-\\d{4})?");
    }

    public static Validation ssn() {
        return regex("invalidSsnMessage", "Please enter a valid SSN (123-45-6789)", "\\d{3}-\\d{2}-\\d{4}");
    }

    public static Validation webAddress() {
        // Case-insensitive, and the scheme is optional: "Example.com/path" passes, while
        // "localhost" fails for lack of a dotted top-level part.
        return regex("invalidWebAddressMessage", "Please enter a valid web address",
                "(?i)(https?://)?([a-z0-9-]+\\.)+[a-z]{2,}(:\\d+)?(/\\S*)?");
    }

    public static Validation customRegex(String regex) {
        return regex("invalidValueMessage", "Please enter a valid value", regex);
    }

    /** At least 6 characters with a letter and a digit. */
    public static Validation password() {
        // Two lookaheads look for a letter and a digit anywhere, and .{6,} sets the length:
        // "abc123" passes, while "abcdef" fails.
        return regex("invalidPasswordMessage", "Password must have at least 6 characters, with a letter and a digit",
                "(?=.*[A-Za-z])(?=.*\\d).{6,}");
    }

    public static Validation maxChars(int max) {
        // Length is counted on the trimmed text, so leading and trailing spaces do not count
        // toward max.
        return new Validation("maxCharsMessage", "Please enter at most " + max + " characters", false,
                text -> text.length() <= max);
    }

    /** A number (commas allowed) not above max. */
    public static Validation maxNumber(BigDecimal max) {
        return new Validation("maxNumberMessage", "Please enter a number not greater than " + max.toPlainString(), false,
                text -> {
                    try {
                        // Commas are dropped first, so "1,250.5" is compared as 1250.5; text that
                        // is not a number fails the check.
                        return new BigDecimal(text.replace(",", "")).compareTo(max) <= 0;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                });
    }
}
