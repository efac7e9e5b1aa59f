/*
 * Builds a full-screen NearbyButton that copies its label and image from the base and links the
 * control the config holds under the id "nearby-bisiness-list".
 */
package com.solrafen.snappii.config.parsers;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.ControlType;
import com.solrafen.snappii.config.controls.NearbyButton;
import com.solrafen.snappii.config.controls.SnappiiButton;

/**
 * Builds the full-screen nearby (map) screen that a map button opens.
 */
public class NearbyParser {

    public static SnappiiButton parse(JsonObject obj, SnappiiButton base, String controlId, String title,
                                      String locationFieldId, Config config) {
        NearbyButton button = new NearbyButton(controlId);
        button.setControlType(ControlType.FULL_SCREEN);
        // An explicit title wins; a null title falls back to the base's title.
        button.setTitle(title != null ? title : base.getTitle());
        button.setLabel(base.getLabel());
        button.setImageUrl(base.getImageUrl());
        if (obj.has("dataSource")) {
            button.setDataSource(obj.get("dataSource").getAsString());
        }
        // The linked control is looked up in the config at parse time, so the result depends on
        // what the config holds at that moment.
        button.setControl(config.getControlById("nearby-bisiness-list"));
        return button;
    }
}
