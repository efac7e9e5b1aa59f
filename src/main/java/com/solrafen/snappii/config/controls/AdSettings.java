package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Banner ad settings of a control: present only when "showAds" is 1.
 */
public class AdSettings {

    private final String adUnitId;

    private AdSettings(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Null when the control shows no ads. */
    public static AdSettings parse(JsonObject obj) {
        if (!obj.has("showAds") || obj.get("showAds").getAsInt() != 1) {
            return null;
        }
        return new AdSettings(obj.has("adUnitId") ? obj.get("adUnitId").getAsString() : null);
    }
}
