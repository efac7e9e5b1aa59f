/*
 * Maps the config's "scaleType" string to an Android ImageView.ScaleType.
 */
package com.solrafen.snappii.config.controls;

import android.widget.ImageView;

import com.google.gson.JsonObject;

/**
 * Reads how an image control scales its picture ("scaleType": "aspectFit", "aspectFill", "center"; else fill).
 */
public class ImageScaleType {

    public static ImageView.ScaleType parseFromJson(JsonObject obj) {
        // A missing key becomes the empty string so the switch is never given null and falls to
        // the default.
        String type = obj.has("scaleType") ? obj.get("scaleType").getAsString() : "";
        // Matching is case-sensitive: "aspectFit" gives FIT_CENTER, but "AspectFit" or "" gives
        // FIT_XY.
        switch (type) {
            case "aspectFit":
                return ImageView.ScaleType.FIT_CENTER;
            case "aspectFill":
                return ImageView.ScaleType.CENTER_CROP;
            case "center":
                return ImageView.ScaleType.CENTER;
            default:
                return ImageView.ScaleType.FIT_XY;
        }
    }
}
