package com.solrafen.snappii.config.controls;

import com.google.gson.JsonArray;

/**
 * Button that picks a phone contact; "formulaFields" names the form fields it is meant for.
 */
public class SelectContactButton extends SnappiiButton {

    private JsonArray fields;

    public SelectContactButton(SnappiiButton base) {
        super(base);
    }

    public void setFieldsFromJsonArray(JsonArray fields) {
        this.fields = fields;
    }
}
