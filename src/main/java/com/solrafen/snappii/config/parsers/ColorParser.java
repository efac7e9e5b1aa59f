package com.solrafen.snappii.config.parsers;

import com.google.gson.JsonObject;

/**
 * Turns a config color {"red","green","blue": 0-255, "alpha": 0-1 (default 1)} into an ARGB int.
 */
public class ColorParser {

    public static int jsonToColor(JsonObject obj) {
        int red = obj.get("red").getAsInt();
        int green = obj.get("green").getAsInt();
        int blue = obj.get("blue").getAsInt();
        int alpha = obj.has("alpha") ? Math.round(obj.get("alpha").getAsFloat() * 255) : 255;
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    /** The color under key, or missing when obj has none. */
    public static int jsonToColor(JsonObject obj, String key, int missing) {
        return obj.has(key) ? jsonToColor(obj.getAsJsonObject(key)) : missing;
    }
}
