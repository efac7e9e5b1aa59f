/*
 * Text input bound to a field id, carrying a list of validations that callers fill through
 * getValidations.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.ui.validation.Validation;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line or scrollable text input with the validations its data type asks for.
 */
public class TextInput extends LoginSignUpInput implements HasFieldId {

    /**
     * Final and created empty; getValidations hands out this live list, so validations are added
     * to it rather than replaced.
     */
    private final List<Validation> validations = new ArrayList<>();
    /**
     * Starts as FieldId.EMPTY rather than null.
     */
    private FieldId fieldId = FieldId.EMPTY;
    private boolean scrollable;

    public TextInput(SnappiiButton base, JsonObject obj) {
        super(base, obj);
    }

    public List<Validation> getValidations() {
        return validations;
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
