package com.solrafen.snappii.config.themes;

/**
 * Text style of an advanced label (built by gson from the label's "textLabelTheme").
 */
public class TextLabelTheme {

    private String fontName;

    public String getFontName() {
        return fontName;
    }
}
