package com.solrafen.snappii.config.controls;

import com.google.gson.JsonArray;

/**
 * Button that picks a phone contact; "formulaFields" names the form fields ("<id>") that take its name, phone
 * number and email, in that order.
 */
public class SelectContactButton extends SnappiiButton {

    private JsonArray fields = new JsonArray();

    public SelectContactButton(SnappiiButton base) {
        super(base);
    }

    public void setFieldsFromJsonArray(JsonArray fields) {
        this.fields = fields;
    }

    public JsonArray getFields() {
        return fields;
    }
}
