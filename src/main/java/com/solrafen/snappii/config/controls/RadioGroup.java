/*
 * Holds the field id a radio group binds to; the FormInput constructor copies the parsed base.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;

/**
 * Input whose value is one choice out of several radio buttons.
 */
public class RadioGroup extends FormInput implements HasFieldId {

    /**
     * Starts as FieldId.EMPTY rather than null until setFieldId is called.
     */
    private FieldId fieldId = FieldId.EMPTY;

    public RadioGroup(SnappiiButton base, JsonObject obj, Config config) {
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
