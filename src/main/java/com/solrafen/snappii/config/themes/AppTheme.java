/*
 * Parses the app theme from JSON into screen and list colors, a font name, a button theme and a
 * map of named input themes, then answers lookups. A missing color key falls back, through
 * ColorParser's three-argument jsonToColor, to a fixed default.
 */
package com.solrafen.snappii.config.themes;

import android.graphics.Color;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.parsers.ColorParser;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide look: screen and list colors, global font, button theme and named input themes.
 */
public class AppTheme {

    private static final String DEFAULT_INPUT_THEME = "defaultInputTheme";
    /**
     * Built once from an empty object and shared by every AppTheme, so all themes without a
     * default input theme return this same instance.
     */
    private static final InputTheme BUILT_IN_INPUT_THEME = InputTheme.parseFromJson(new JsonObject());

    private int backgroundColor;
    private int foregroundColor;
    private int listBackgroundColor;
    private int listAltBackgroundColor;
    private String globalFont;
    private ButtonTheme buttonTheme;
    private final Map<String, InputTheme> inputThemes = new HashMap<>();

    /** Every key is optional: white screens and lists, black text, built-in button and input themes. */
    public static AppTheme parseFromJson(JsonObject obj) {
        AppTheme theme = new AppTheme();
        theme.backgroundColor = ColorParser.jsonToColor(obj, "backgroundColor", Color.WHITE);
        theme.foregroundColor = ColorParser.jsonToColor(obj, "foregroundColor", Color.BLACK);
        theme.listBackgroundColor = ColorParser.jsonToColor(obj, "listBackgroundColor", Color.WHITE);
        // The alternate-row default is a fixed opaque ARGB constant rather than white, so it
        // differs from the white list default.
        theme.listAltBackgroundColor = ColorParser.jsonToColor(obj, "listAltBackgroundColor", 0xFFF2F2F2);
        if (obj.has("globalFont")) {
            theme.globalFont = obj.get("globalFont").getAsString();
        }
        // An absent "buttonTheme" passes an empty object, so ButtonTheme.parseFromJson is called
        // in every case.
        theme.buttonTheme = ButtonTheme.parseFromJson(
                obj.has("buttonTheme") ? obj.getAsJsonObject("buttonTheme") : new JsonObject(), null);
        if (obj.has("inputThemes")) {
            for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("inputThemes").entrySet()) {
                // Each value must be a JSON object; its key becomes the theme name, including
                // "defaultInputTheme", which getInputThemeByName uses as the fallback.
                theme.inputThemes.put(e.getKey(), InputTheme.parseFromJson(e.getValue().getAsJsonObject()));
            }
        }
        return theme;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getListBackgroundColor() {
        return listBackgroundColor;
    }

    public int getListAltBackgroundColor() {
        return listAltBackgroundColor;
    }

    public String getGlobalFont() {
        return globalFont;
    }

    public ButtonTheme getButtonTheme() {
        return buttonTheme;
    }

    /** The named theme, else the default input theme, else the built-in one; never null. */
    public InputTheme getInputThemeByName(String name) {
        // Example: a name "dark" missing from the map while "defaultInputTheme" is present gives
        // that default; a null name skips the named lookup and goes straight to the default.
        InputTheme theme = name != null ? inputThemes.get(name) : null;
        if (theme == null) {
            theme = inputThemes.get(DEFAULT_INPUT_THEME);
        }
        return theme != null ? theme : BUILT_IN_INPUT_THEME;
    }
}
