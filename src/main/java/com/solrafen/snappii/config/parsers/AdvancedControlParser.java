package com.solrafen.snappii.config.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.controls.AdvancedControl;
import com.solrafen.snappii.config.controls.SnappiiButton;
import com.solrafen.snappii.config.controls.TableSelectionControl;

/**
 * Builds an advanced list control (a table selection input for "TableSelectionInput") with its data source and
 * item form pages.
 */
public class AdvancedControlParser {

    public static SnappiiButton parse(String type, JsonObject obj, SnappiiButton base, Gson gson, Config config) {
        int dataSourceId = obj.has("dataSourceId") ? obj.get("dataSourceId").getAsInt() : 0;
        AdvancedControl control = "TableSelectionInput".equals(type)
                ? new TableSelectionControl(base, dataSourceId) : new AdvancedControl(base, dataSourceId);
        control.setPages(PagesParser.parseFormPages(obj, gson, config));
        return control;
    }
}
