package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;

/**
 * Read-only field that shows the value of a data-source field ("fieldId") of the current item.
 */
public class DSCalculatedField extends FormInput implements HasFieldId {

    private FieldId fieldId = FieldId.EMPTY;

    public DSCalculatedField(SnappiiButton base, JsonObject obj, Config config) {
        super(base);
        if (obj.has("fieldId")) {
            fieldId = FieldId.parseFromJson(obj, "fieldId");
        }
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }
}
