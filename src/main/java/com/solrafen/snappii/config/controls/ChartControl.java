package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.FieldId;

/**
 * Chart control. Framed, it shows the chart image held in a data-source field; full screen, it
 * opens like a form.
 */
public class ChartControl extends SnappiiButton {

    private FieldId fieldId = FieldId.EMPTY;

    public ChartControl(SnappiiButton base, JsonObject obj, Config config) {
        super(base);
    }

    public void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }
}
