package com.solrafen.snappii.config.controls;

/**
 * Framed control that shows its pages as tabs. Built by gson from the control JSON, which gives
 * "tabFontName".
 */
public class MultiTabControl extends SnappiiButton {

    private String tabFontName;

    public String getTabFontName() {
        return tabFontName;
    }
}
