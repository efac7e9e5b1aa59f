/*
 * Holds the settings of a whole-number counter input: the shared input settings come from
 * FormInput, and the bound data-source field starts as FieldId.EMPTY until setFieldId is called.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.FieldId;

/**
 * Whole-number counter input.
 */
public class CountInput extends FormInput implements HasFieldId {

    private FieldId fieldId = FieldId.EMPTY;

    public CountInput(SnappiiButton base, JsonObject obj) {
        super(base);
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }
}
