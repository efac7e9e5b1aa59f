/*
 * Fills a static map URL template with a point, placing the same coordinates both at the map
 * center and at the marker.
 */
package com.solrafen.snappii.utils;

import java.util.Locale;

/**
 * Static map image URLs for coordinates.
 */
public final class LocationUtils {
    private static final String MAP_URL =
            "https://staticmap.openstreetmap.de/staticmap.php?center=%1$f,%2$f&zoom=15&size=%3$s&markers=%1$f,%2$f,red-pushpin";

    private LocationUtils() {
    }

    public static String getMapImageUrl(double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so 48.5
        // becomes 48.500000.
        return String.format(Locale.US, MAP_URL, latitude, longitude, "600x300");
    }

    public static String getMapImageUrlDefaultSize(double latitude, double longitude) {
        return String.format(Locale.US, MAP_URL, latitude, longitude, "300x150");
    }
}
