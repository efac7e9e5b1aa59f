package com.solrafen.snappii.config.controls;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;

/**
 * Text input of several lines.
 */
public class MultilineEntryInput extends FormInput implements HasFieldId {

    private FieldId fieldId = FieldId.EMPTY;

    public MultilineEntryInput(SnappiiButton base) {
        super(base);
    }

    /**
     * Reads "fieldId" and "placeHolder"; the shared input keys are read by FormInput.
     */
    public void parseFromJson(JsonObject obj, Config config, Gson gson) {
        if (obj.has("fieldId")) {
            fieldId = FieldId.parseFromJson(obj, "fieldId");
        }
        if (obj.has("placeHolder")) {
            setPlaceHolder(obj.get("placeHolder").getAsString());
        }
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }
}
