package com.solrafen.snappii.config;

/**
 * When a document input shows its help message (config "helpMode" 0, 1, 2).
 */
public enum HelpMessageMode {
    NONE, ONCE, ALWAYS;

    /** Unknown numbers give NONE. */
    public static HelpMessageMode fromInt(int mode) {
        return mode > 0 && mode < values().length ? values()[mode] : NONE;
    }
}
