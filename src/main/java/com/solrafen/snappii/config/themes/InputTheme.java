package com.solrafen.snappii.config.themes;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.parsers.ColorParser;
import com.solrafen.snappii.config.themes.common.CornerRadius;

/**
 * Look of an input field: border width and colors (normal, focused, required), background and corner radius.
 */
public class InputTheme {

    private double borderWidth;
    private int borderColor;
    private int focusedBorderColor;
    private int requiredBorderColor;
    private int backgroundColor;
    private CornerRadius cornerRadius;

    /** Missing keys give a 1 pt grey border, blue when focused, red when required, on white; no corner radius. */
    public static InputTheme parseFromJson(JsonObject obj) {
        InputTheme theme = new InputTheme();
        theme.borderWidth = obj.has("borderWidth") ? obj.get("borderWidth").getAsDouble() : 1;
        theme.borderColor = ColorParser.jsonToColor(obj, "borderColor", 0xFF9E9E9E);
        theme.focusedBorderColor = ColorParser.jsonToColor(obj, "focusedBorderColor", 0xFF2196F3);
        theme.requiredBorderColor = ColorParser.jsonToColor(obj, "requiredBorderColor", 0xFFE53935);
        theme.backgroundColor = ColorParser.jsonToColor(obj, "backgroundColor", Color.WHITE);
        if (obj.has("cornerRadius")) {
            theme.cornerRadius = new Gson().fromJson(obj.get("cornerRadius"), CornerRadius.class);
        }
        return theme;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getFocusedBorderColor() {
        return focusedBorderColor;
    }

    public int getRequiredBorderColor() {
        return requiredBorderColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Null when the theme sets none. */
    public CornerRadius getCornerRadius() {
        return cornerRadius;
    }
}
