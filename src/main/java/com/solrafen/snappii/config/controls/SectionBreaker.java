package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.parsers.ColorParser;

/**
 * Line that separates sections of a form, in its "color".
 */
public class SectionBreaker extends SnappiiButton {

    private int color;

    public SectionBreaker(SnappiiButton base) {
        super(base);
    }

    public void parseFromJson(JsonObject obj) {
        if (obj.has("color")) {
            color = ColorParser.jsonToColor(obj.getAsJsonObject("color"));
        }
    }
}
