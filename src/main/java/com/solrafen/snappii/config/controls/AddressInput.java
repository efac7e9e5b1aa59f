package com.solrafen.snappii.config.controls;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;

/**
 * Address field whose value is picked from the user's saved addresses;
 * the list is the dynamic control registered under listControlId.
 */
public class AddressInput extends FormInput implements HasFieldId {

    private FieldId fieldId = FieldId.EMPTY;
    private String listControlId;

    public AddressInput(SnappiiButton base) {
        super(base);
    }

    /**
     * Reads "fieldId"; the shared input keys are read by FormInput.
     */
    public void parseFromJson(JsonObject obj, Config config, Gson gson) {
        if (obj.has("fieldId")) {
            fieldId = FieldId.parseFromJson(obj, "fieldId");
        }
    }

    @Override
    public FieldId getFieldId() {
        return fieldId;
    }

    public void setListControlId(String listControlId) {
        this.listControlId = listControlId;
    }
}
