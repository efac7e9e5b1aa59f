package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Button that picks a record of its data source ("dataSourceId") and copies its fields into the
 * form's inputs with the same field ids.
 */
public class SelectButton extends SnappiiButton {

    private int dataSourceId;

    public SelectButton(SnappiiButton base, JsonObject obj) {
        super(base);
        if (obj.has("dataSourceId")) {
            dataSourceId = obj.get("dataSourceId").getAsInt();
        }
    }

    public int getDataSourceId() {
        return dataSourceId;
    }
}
