package com.solrafen.snappii.config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.controls.SnappiiPage;
import com.solrafen.snappii.config.parsers.PagesParser;
import com.solrafen.snappii.utils.Utils;

/**
 * Builds one page from its JSON: {"controlId", "title", "controls": [...]}; a page without an id gets a new one.
 */
public class SnappiiPageExtendedParser {

    public SnappiiPage parse(JsonObject obj, Gson gson, Config config) {
        SnappiiPage page = new SnappiiPage();
        page.setControlId(obj.has("controlId") ? obj.get("controlId").getAsString() : Utils.guid());
        if (obj.has("title")) {
            page.setTitle(obj.get("title").getAsString());
        }
        page.setControls(PagesParser.parseControls(obj, gson, config));
        return page;
    }
}
