/*
 * Base value for one control, holding its text and its empty and enabled flags. It also provides
 * the copy helper that the clones in this package build on.
 */
package com.solrafen.snappii.values;

import org.apache.commons.lang3.StringUtils;

/**
 * Value of one control: its text, whether it is empty and whether it is enabled.
 */
public class SValue {
    private String controlId;
    private String textValue;
    private boolean empty = true;
    private boolean enabled = true;

    public SValue() {
    }

    public SValue(String controlId) {
        this.controlId = controlId;
    }

    public SValue(String controlId, String textValue) {
        this.controlId = controlId;
        this.textValue = textValue;
        // Only this constructor derives emptiness from the text. setTextValue leaves the flag
        // alone, so callers must update both together.
        this.empty = StringUtils.isEmpty(textValue);
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A copy of this value under the given control id. */
    public SValue clone(String controlId) {
        return copyTo(new SValue(controlId));
    }

    /**
     * Copies the text and both flags but not the control id, which the target already got from its
     * constructor. The assignment to an SValue variable is needed because private fields can't be
     * reached through the type variable T.
     */
    protected <T extends SValue> T copyTo(T target) {
        SValue t = target;
        t.textValue = textValue;
        t.empty = empty;
        t.enabled = enabled;
        return target;
    }

    @Override
    public String toString() {
        String text = getTextValue();
        return text != null ? text : "";
    }
}
