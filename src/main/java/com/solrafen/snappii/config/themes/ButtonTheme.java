/*
 * Resolves a button's three colors from a JSON object key by key. Each color falls back to the
 * button theme of the config's app theme when there is one, and otherwise to a fixed built-in
 * value. The result is only read through getters.
 */
package com.solrafen.snappii.config.themes;

import android.graphics.Color;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.parsers.ColorParser;

/**
 * Button colors: background, text and pressed (-1 = none).
 */
public class ButtonTheme {

    private int backgroundColor;
    private int textColor;
    private int pressColor;

    /** Colors missing from obj come from the config's app button theme, else built-in ones. */
    public static ButtonTheme parseFromJson(JsonObject obj, Config config) {
        // A null config, a missing app theme or a missing app button theme all leave app null, so
        // every fallback is the built-in value. With an app theme, a key absent from obj takes
        // that theme's value. For example, an obj with only textColor keeps the app's background
        // and press colors.
        ButtonTheme app = config != null && config.getAppTheme() != null ? config.getAppTheme().getButtonTheme() : null;
        ButtonTheme theme = new ButtonTheme();
        theme.backgroundColor = ColorParser.jsonToColor(obj, "backgroundColor", app != null ? app.backgroundColor : 0xFFE0E0E0);
        theme.textColor = ColorParser.jsonToColor(obj, "textColor", app != null ? app.textColor : Color.BLACK);
        theme.pressColor = ColorParser.jsonToColor(obj, "pressColor", app != null ? app.pressColor : -1);
        return theme;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getPressColor() {
        return pressColor;
    }
}
