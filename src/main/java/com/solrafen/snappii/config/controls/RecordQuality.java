package com.solrafen.snappii.config.controls;

/**
 * Recording quality of audio and video inputs ("low", "medium", "high").
 */
public enum RecordQuality {
    LOW, MEDIUM, HIGH;

    /** Unknown or null names give MEDIUM. */
    public static RecordQuality fromString(String s) {
        for (RecordQuality quality : values()) {
            if (quality.name().equalsIgnoreCase(s)) {
                return quality;
            }
        }
        return MEDIUM;
    }
}
