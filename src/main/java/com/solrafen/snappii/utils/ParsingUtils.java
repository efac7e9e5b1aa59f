/*
 * Reads a list's JSON settings into plain objects: the field ids a server search needs, the fixed
 * request parameters, and the reorder flag with its sort options. Two private helpers are shared
 * by the parsers: flag turns a JSON boolean or number into a boolean, and fieldId takes an id from
 * either a bare value or an object's fieldId member.
 */
package com.solrafen.snappii.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.FieldId;
import com.solrafen.snappii.database.DataSource;
import com.solrafen.snappii.database.SortOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parsing of a list's server search, request parameter and sort settings.
 */
public final class ParsingUtils {

    private ParsingUtils() {
    }

    /** Sort settings: whether rows may be reordered and the sort options in order. */
    public static class ServerSortConditions {
        public boolean isReorderingEnabled;
        public List serverSortOptions = new ArrayList();
    }

    private static boolean flag(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return false;
        }
        // A JSON boolean is used as is; any other primitive is read as an int, so 1 gives true and
        // 0 or 2 give false; a missing or null member gives false.
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsInt() == 1;
    }

    private static String fieldId(JsonElement e) {
        JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("fieldId") : e;
        // An object without fieldId, or with it null, gives null.
        return id == null || id.isJsonNull() ? null : FieldId.parseFromJson(id).getId();
    }

    /** {"variables":["<f>",..]} or {"conditions":[{"fieldId":"<f>"},..]}: the field ids needing values. */
    public static ServerSearchConditions parseServerConditions(JsonElement element, DataSource dataSource) {
        ServerSearchConditions conditions = new ServerSearchConditions();
        JsonObject obj = element.getAsJsonObject();
        // Variables are read before conditions; an id seen twice is kept once, in first-seen
        // order, and null or empty ids are dropped, so when variables yields a and conditions
        // yield a then b, the list is a, b.
        for (String key : new String[]{"variables", "conditions"}) {
            if (obj.has(key) && obj.get(key).isJsonArray()) {
                for (JsonElement e : obj.getAsJsonArray(key)) {
                    String id = fieldId(e);
                    if (id != null && !id.isEmpty() && !conditions.getVariables().contains(id)) {
                        conditions.getVariables().add(id);
                    }
                }
            }
        }
        return conditions;
    }

    /** {"requestParams":{"name":"value",..}}: fixed parameters of the select request. */
    public static RequestParams parseRequestParams(JsonObject obj, DataSource dataSource) {
        RequestParams params = new RequestParams();
        // A missing or non-object requestParams leaves the map empty; entries keep their JSON
        // order.
        if (obj.has("requestParams") && obj.get("requestParams").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : obj.getAsJsonObject("requestParams").entrySet()) {
                params.getParams().put(e.getKey(), e.getValue().getAsString());
            }
        }
        return params;
    }

    /** {"isReorderingEnabled":true,"sortOptions":[{"fieldId":"<x>","ascending":true},..]}. */
    public static ServerSortConditions parseServerSortConditions(JsonElement element) {
        ServerSortConditions conditions = new ServerSortConditions();
        JsonObject obj = element.getAsJsonObject();
        conditions.isReorderingEnabled = flag(obj.get("isReorderingEnabled"));
        // Without sortOptions, the options list stays empty.
        JsonArray options = obj.has("sortOptions") ? obj.getAsJsonArray("sortOptions") : new JsonArray();
        for (JsonElement e : options) {
            SortOption option = new SortOption();
            option.setFieldId(fieldId(e));
            // ascending is set only when present; otherwise SortOption keeps its own default.
            if (e.isJsonObject() && e.getAsJsonObject().has("ascending")) {
                option.setAscending(flag(e.getAsJsonObject().get("ascending")));
            }
            conditions.serverSortOptions.add(option);
        }
        return conditions;
    }
}
