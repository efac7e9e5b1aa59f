/*
 * Turns page and control JSON into model objects; parseFormPages picks where a form-like control's
 * pages come from, SnappiiPageExtendedParser builds each page and ControlParser builds each
 * control.
 */
package com.solrafen.snappii.config.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.SnappiiPageExtendedParser;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.CustomButton;
import com.solrafen.snappii.config.controls.SnappiiPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses pages ("pages" array, or a "formView" object as the only page) and their controls.
 */
public class PagesParser {

    public static List<SnappiiPage> parseSnappiiPage(SnappiiPageExtendedParser parser, JsonObject obj, Gson gson, Config config) {
        List<SnappiiPage> pages = new ArrayList<>();
        // getAsJsonArray gives null for an absent key, so a missing "pages" yields an empty list;
        // each array element must be a JSON object.
        JsonArray array = obj.getAsJsonArray("pages");
        if (array != null) {
            for (JsonElement e : array) {
                pages.add(parser.parse(e.getAsJsonObject(), gson, config));
            }
        }
        return pages;
    }

    public static List<Control> parseControls(JsonObject obj, Gson gson, Config config) {
        List<Control> controls = new ArrayList<>();
        // The same pattern applies to "controls": an absent key gives an empty list, and the array
        // order is kept.
        JsonArray array = obj.getAsJsonArray("controls");
        if (array != null) {
            for (JsonElement e : array) {
                controls.add(ControlParser.parse(e.getAsJsonObject(), gson, config));
            }
        }
        return controls;
    }

    /** The pages of a form control: its "pages", or its "formView" as one page, or none. */
    public static List<SnappiiPage> parseFormPages(JsonObject obj, Gson gson, Config config) {
        // "pages" wins over "formView": an object with two pages and a formView gives those two
        // pages, and formView is ignored.
        if (obj.has("pages")) {
            return parseSnappiiPage(new SnappiiPageExtendedParser(), obj, gson, config);
        }
        List<SnappiiPage> pages = new ArrayList<>();
        if (obj.has("formView")) {
            pages.add(new SnappiiPageExtendedParser().parse(obj.getAsJsonObject("formView"), gson, config));
        }
        return pages;
    }

    public static void parse(CustomButton button, JsonObject obj, Gson gson, Config config) {
        // Replaces the button's pages with a new list; when neither key is present the button ends
        // up with none.
        button.setPages(parseFormPages(obj, gson, config));
    }
}
