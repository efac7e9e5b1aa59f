/*
 * Loads typefaces from the app's font assets and keeps each one found in a static cache keyed by
 * asset path; getAppTypeFace asks for the theme's global font, with Verdana as the second choice.
 */
package com.solrafen.snappii.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.solrafen.snappii.SnappiiApplication;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Fonts: typefaces from assets/fonts/NAME.ttf, with fallbacks.
 */
public final class StylingUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private StylingUtils() {
    }

    public static Typeface getAppTypeFace() {
        return getTypeFaceOneOf(SnappiiApplication.getAppTheme().getGlobalFont(), "Verdana");
    }

    /** The first of the two fonts found in assets/fonts, else the default typeface. */
    public static synchronized Typeface getTypeFaceOneOf(String first, String second) {
        AssetManager assets = SnappiiApplication.getContext().getAssets();
        for (String name : new String[]{first, second}) {
            // Blank names are skipped, so a theme without a global font goes straight to the
            // second name.
            if (StringUtils.isBlank(name)) {
                continue;
            }
            String path = "fonts/" + name + ".ttf";
            Typeface cached = CACHE.get(path);
            if (cached != null) {
                return cached;
            }
            // Opening the asset first checks that the file exists; failures are not cached, so a
            // missing font is probed again on each call.
            try (InputStream ignored = assets.open(path)) {
                Typeface typeface = Typeface.createFromAsset(assets, path);
                CACHE.put(path, typeface);
                return typeface;
            } catch (IOException | RuntimeException e) {
                // not in assets: try the next one
            }
        }
        return Typeface.DEFAULT;
    }
}
