package com.solrafen.snappii.config.controls;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.parsers.PagesParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Input holding rows; each row is edited in the row form (its pages) and may be stored in a data source.
 */
public abstract class AbstractTableInput extends FormInput {

    private int dataSourceId;

    public AbstractTableInput(SnappiiButton base) {
        super(base);
    }

    /** Reads "dataSourceId" and the row form from "pages" or "formView". */
    public void parseFromJson(JsonObject obj, Config config, Gson gson) {
        if (obj.has("dataSourceId")) {
            dataSourceId = obj.get("dataSourceId").getAsInt();
        }
        setPages(PagesParser.parseFormPages(obj, gson, config));
    }

    /** The row form's controls. */
    public List<Control> getControls() {
        return getPageControls();
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    /** The objects of a JSON array, or a single object as a one-item list. */
    public List<JsonObject> getJsonArray(JsonElement element) {
        List<JsonObject> list = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        } else if (element.isJsonObject()) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }
}
