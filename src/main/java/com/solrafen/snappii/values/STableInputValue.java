/*
 * Keeps a table input's rows as form values. The overrides derive emptiness and text from the row
 * list, so the inherited empty flag and text field play no part in them.
 */
package com.solrafen.snappii.values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Value of a table input: its rows, each a form value. Empty when it has no rows; its text is
 * the number of rows.
 */
public class STableInputValue extends SValue {
    private final List<SFormValue> values = new ArrayList<>();

    public STableInputValue(String controlId) {
        super(controlId);
    }

    public List<SFormValue> getValues() {
        return values;
    }

    public void add(SFormValue row) {
        values.add(row);
    }

    public void set(int index, SFormValue row) {
        values.set(index, row);
    }

    public void remove(int index) {
        // Out-of-range indices are ignored silently, unlike set, which leaves the bounds check to
        // the list and throws.
        if (index >= 0 && index < values.size()) {
            values.remove(index);
        }
    }

    public void swap(int i, int j) {
        if (i >= 0 && j >= 0 && i < values.size() && j < values.size()) {
            Collections.swap(values, i, j);
        }
    }

    public int size() {
        return values.size();
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String getTextValue() {
        // Three rows give "3" and no rows give "0", never null.
        return String.valueOf(values.size());
    }

    @Override
    public STableInputValue clone(String controlId) {
        STableInputValue v = copyTo(new STableInputValue(controlId));
        for (SFormValue row : values) {
            // Rows are deep-cloned under their own ids, and null rows stay null, so positions
            // match the original.
            v.add(row != null ? row.clone(row.getControlId()) : null);
        }
        return v;
    }
}
