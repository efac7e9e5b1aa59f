package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Input that holds several photos. Built by gson from the control JSON; the field id is set by
 * the parser (transient, so gson does not read the JSON string into it).
 */
public class MultiplePhotoInput extends SnappiiButton implements HasFieldId {

    private transient FieldId fieldId = FieldId.EMPTY;

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }
}
