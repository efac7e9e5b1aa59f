package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.themes.TextLabelTheme;

/**
 * Label styled by a text label theme. Built by gson from the control JSON ("textLabelTheme").
 */
public class AdvancedLabel extends SnappiiButton {

    private TextLabelTheme textLabelTheme;

    public TextLabelTheme getTextLabelTheme() {
        return textLabelTheme;
    }
}
