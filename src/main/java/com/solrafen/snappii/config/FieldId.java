package com.solrafen.snappii.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Id of a data-source field a control reads or writes; config writes it as "<id>".
 */
public class FieldId {

    public static final FieldId EMPTY = new FieldId("");

    private final String id;

    private FieldId(String id) {
        this.id = id;
    }

    public static FieldId fromString(String s) {
        return s == null ? EMPTY : new FieldId(s.replace("<", "").replace(">", ""));
    }

    public static FieldId parseFromJson(JsonElement e) {
        return e == null || e.isJsonNull() ? EMPTY : fromString(e.getAsString());
    }

    public static FieldId parseFromJson(JsonObject o, String key) {
        return parseFromJson(o.get(key));
    }

    public String getId() {
        return id;
    }

    /** True when no field is set: an empty id or the config's "_dontuse_" marker. */
    public boolean isDontUse() {
        return id.isEmpty() || "_dontuse_".equals(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
