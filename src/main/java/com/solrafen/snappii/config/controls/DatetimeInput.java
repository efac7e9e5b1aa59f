package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.FieldId;

/**
 * Date and/or time input (the kind comes from its data type).
 */
public class DatetimeInput extends FormInput implements HasFieldId {

    private FieldId fieldId = FieldId.EMPTY;

    public DatetimeInput(SnappiiButton base, JsonObject obj) {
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
