/*
 * Holds a form's calculated-field controls and re-evaluates their formulas against an SFormValue.
 * recalculateAll settles every field, and recalculateDependentCalc reacts to one changed value.
 * Both go through recalculate, which evaluates the formula, compares the result with the field's
 * current text and notifies the listener only on a change. Results are handed only to the
 * listener; this class never writes them into the form value. The static evaluate runs a
 * recursive-descent Parser in which numbers are BigDecimal and text stays String, converted on
 * demand.
 */
package com.solrafen.snappii.formulas;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.CalculatedField;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.DataType;
import com.solrafen.snappii.config.controls.HasFieldId;
import com.solrafen.snappii.values.SFormValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Evaluates the formulas of the calculated fields among a form's controls over the form value
 * and hands each changed result to its listener. Formulas: numbers, + - * / and parentheses,
 * references {@code <id>} (control id or field id), "text" literals joined with &amp;, ROW().
 */
public class ControlValueFormulasManager {
    /**
     * Only the CalculatedField entries of the controls list, kept in list order; each pass
     * evaluates in that order.
     */
    private final List<CalculatedField> calculatedFields = new ArrayList<>();
    private final SFormValue formValue;
    private boolean enabled = true;
    private boolean notRecalculateParent;
    private ResultHandler.OnValueRecalculatedListener listener;
    /**
     * Nesting level of recalculateDependentCalc. A listener that writes a result back and so
     * triggers another call raises it, and calls stop once it exceeds the number of calculated
     * fields.
     */
    private int depth;

    /**
     * The list is raw: non-CalculatedField entries are skipped, and a null list gives a manager
     * with no fields.
     */
    public ControlValueFormulasManager(List controls, SFormValue formValue) {
        this.formValue = formValue;
        if (controls != null) {
            for (Object c : controls) {
                if (c instanceof CalculatedField) {
                    calculatedFields.add((CalculatedField) c);
                }
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** When false (default), a changed result marks the parent form value for recalculation. */
    public void setNotRecalculateParent(boolean notRecalculateParent) {
        this.notRecalculateParent = notRecalculateParent;
    }

    public void setValueRecalculatedListener(ResultHandler.OnValueRecalculatedListener listener) {
        this.listener = listener;
    }

    /** Recalculates every field, repeating while results change so chained fields settle. */
    public void recalculateAll() {
        boolean changed = true;
        // At most size+1 passes, for example up to 4 passes for 3 fields. If the listener writes
        // results back, a chain of dependent fields settles within the cap. Results that keep
        // changing stop at the cap instead of looping forever.
        for (int pass = 0; changed && pass <= calculatedFields.size(); pass++) {
            changed = false;
            for (CalculatedField field : calculatedFields) {
                // Uses |= rather than ||, so every field is still recalculated after one has
                // changed in the same pass.
                changed |= recalculate(field);
            }
        }
    }

    /** Recalculates the fields whose formula refers to the changed value's control. */
    public void recalculateDependentCalc(SValue changed) {
        if (!enabled || changed == null || depth > calculatedFields.size()) {
            return;
        }
        String controlId = changed.getControlId();
        // A formula may name a control by its control id or by its data field id, so both forms
        // are searched for.
        String fieldId = fieldIdOf(controlId);
        depth++;
        try {
            for (CalculatedField field : calculatedFields) {
                String formula = field.getFormula();
                // This is a literal text search for the reference with nothing else inside the
                // brackets.
                if (formula != null && (formula.contains("<" + controlId + ">")
                        || (fieldId != null && formula.contains("<" + fieldId + ">")))) {
                    recalculate(field);
                }
            }
        } finally {
            // finally keeps depth balanced even when recalculate or the listener throws.
            depth--;
        }
    }

    private boolean recalculate(CalculatedField field) {
        if (!enabled || formValue == null) {
            return false;
        }
        String result = evaluate(field.getFormula(), formValue);
        // A number field never gets non-numeric text; for example, a result of "abc" becomes "".
        if (field.getFieldType() == DataType.NUMBER && !result.isEmpty() && toNumber(result) == null) {
            result = "";
        }
        SValue current = formValue.getValueByControlId(field.getControlId());
        // A missing value and null text both count as "", so an empty result for an empty field is
        // no change.
        String currentText = current != null ? StringUtils.defaultString(current.getTextValue()) : "";
        if (result.equals(currentText)) {
            return false;
        }
        // Only the direct parent is flagged, not the parents above it.
        if (!notRecalculateParent && formValue.getParentValue() != null) {
            formValue.getParentValue().needRecalculate = true;
        }
        if (listener != null) {
            listener.valueRecalculated(field.getControlId(), new SValue(field.getControlId(), result));
        }
        return true;
    }

    /** The formula's result over the form value; empty on any error (unknown reference, x/0, bad syntax). */
    public static String evaluate(String formula, SFormValue value) {
        // A blank formula gives "" without logging.
        if (StringUtils.isBlank(formula)) {
            return "";
        }
        try {
            Parser p = new Parser(formula, value);
            // Parsing starts at the loosest rule, so & binds last: "a" & 1+2 gives "a3".
            Object result = p.concat();
            p.skipSpaces();
            // Leftover input is an error; for example, "1 2" parses the 1, stops at the space and
            // fails here.
            if (p.pos < formula.length()) {
                throw new IllegalArgumentException("Unexpected '" + formula.charAt(p.pos) + "'");
            }
            return text(result);
        } catch (RuntimeException e) {
            Timber.d("Formula %s: %s", formula, e.getMessage());
            return "";
        }
    }

    private static String fieldIdOf(String controlId) {
        // Without an application instance or a config, no control has a field id.
        Config config = SnappiiApplication.getInstance() != null ? SnappiiApplication.getConfig() : null;
        Control control = config != null ? config.getControlById(controlId) : null;
        // A field id marked dontUse is ignored, and so is any control that does not implement
        // HasFieldId.
        if (control instanceof HasFieldId && ((HasFieldId) control).getFieldId() != null
                && !((HasFieldId) control).getFieldId().isDontUse()) {
            return ((HasFieldId) control).getFieldId().getId();
        }
        return null;
    }

    private static SValue resolve(String ref, SFormValue form) {
        // Searches the current form first, then each parent in turn. Within one form, a control-id
        // match wins over a field-id match, and the first candidate in values order wins.
        for (SFormValue f = form; f != null; f = f.getParentValue()) {
            SValue v = f.getValueByControlId(ref);
            if (v != null) {
                return v;
            }
            for (SValue candidate : f.getValues()) {
                if (ref.equals(fieldIdOf(candidate.getControlId()))) {
                    return candidate;
                }
            }
        }
        // evaluate turns this into an empty result.
        throw new IllegalArgumentException("Unknown reference <" + ref + ">");
    }

    private static String text(Object o) {
        // Numbers print without exponent or trailing zeros: 10/4 divides to 2.5000000000 and
        // prints as 2.5, and 100 stays "100".
        return o instanceof BigDecimal ? ((BigDecimal) o).stripTrailingZeros().toPlainString() : (String) o;
    }

    private static BigDecimal toNumber(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal number(Object o) {
        if (o instanceof BigDecimal) {
            return (BigDecimal) o;
        }
        String s = (String) o;
        // Blank text, such as an empty reference, counts as 0 in arithmetic, so an empty reference
        // plus 1 gives 1.
        if (StringUtils.isBlank(s)) {
            return BigDecimal.ZERO;
        }
        BigDecimal n = toNumber(s);
        if (n == null) {
            // Non-numeric text in arithmetic is an error, so "a" + 1 makes evaluate return "".
            throw new IllegalArgumentException("Not a number: " + s);
        }
        return n;
    }

    /** Recursive-descent evaluator: concat = sum ('&' sum)*; sum = term (('+'|'-') term)*; ... */
    private static class Parser {
        /**
         * pos is the index of the next unread character of s; every rule advances it, and value
         * supplies references and ROW().
         */
        private final String s;
        private final SFormValue value;
        private int pos;

        Parser(String s, SFormValue value) {
            this.s = s;
            this.value = value;
        }

        void skipSpaces() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        /**
         * Skips whitespace first, so tokens may be spaced freely, and consumes c only when it
         * matches.
         */
        boolean eat(char c) {
            skipSpaces();
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        Object concat() {
            Object left = sum();
            // & turns both sides into text, so 1 & 2 gives the String "12"; later arithmetic
            // parses it back into a number.
            while (eat('&')) {
                left = text(left) + text(sum());
            }
            return left;
        }

        Object sum() {
            Object left = term();
            while (true) {
                if (eat('+')) {
                    // Text is converted only when an operator needs a number, so a lone reference
                    // keeps its text.
                    left = number(left).add(number(term()));
                } else if (eat('-')) {
                    left = number(left).subtract(number(term()));
                } else {
                    return left;
                }
            }
        }

        Object term() {
            Object left = unary();
            while (true) {
                if (eat('*')) {
                    left = number(left).multiply(number(unary()));
                } else if (eat('/')) {
                    // Keeps 10 decimal places, rounding half up, so 2/3 gives 0.6666666667. A zero
                    // divisor, including blank text, is an error.
                    BigDecimal divisor = number(unary());
                    if (divisor.signum() == 0) {
                        throw new ArithmeticException("Division by zero");
                    }
                    left = number(left).divide(divisor, 10, RoundingMode.HALF_UP);
                } else {
                    return left;
                }
            }
        }

        Object unary() {
            // Minus recurses, so --2 gives 2 and 1--2 gives 3; a single leading + is skipped.
            if (eat('-')) {
                return number(unary()).negate();
            }
            eat('+');
            return primary();
        }

        Object primary() {
            skipSpaces();
            if (eat('(')) {
                Object inner = concat();
                expect(')');
                return inner;
            }
            if (eat('<')) {
                // The reference runs to the next '>' and is trimmed; an empty value reads as "".
                int end = s.indexOf('>', pos);
                if (end < 0) {
                    throw new IllegalArgumentException("Missing '>'");
                }
                String ref = s.substring(pos, end).trim();
                pos = end + 1;
                SValue v = resolve(ref, value);
                return v.isEmpty() ? "" : StringUtils.defaultString(v.getTextValue());
            }
            if (eat('"')) {
                // Literals have no escape, so the next quote always ends them.
                int end = s.indexOf('"', pos);
                if (end < 0) {
                    throw new IllegalArgumentException("Missing '\"'");
                }
                String literal = s.substring(pos, end);
                pos = end + 1;
                return literal;
            }
            int start = pos;
            // Accepts only digits and dots, with no sign or exponent.
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                pos++;
            }
            if (pos > start) {
                return new BigDecimal(s.substring(start, pos));
            }
            // ROW is matched regardless of case, must be followed by (), and yields the form
            // value's tableIndex.
            if (s.regionMatches(true, pos, "ROW", 0, 3)) {
                pos += 3;
                expect('(');
                expect(')');
                return BigDecimal.valueOf(value.tableIndex);
            }
            // Reached for any other character or for the end of input; for example, "1+" fails
            // here.
            throw new IllegalArgumentException("Unexpected input at " + pos);
        }

        void expect(char c) {
            if (!eat(c)) {
                throw new IllegalArgumentException("Expected '" + c + "'");
            }
        }
    }
}
