/*
 * Builds a data source from its JSON config. The id is required and the name defaults to empty.
 * Each entry of the optional fields and relationships arrays is mapped by Gson into a DataField or
 * a Relationship.
 */
package com.solrafen.snappii.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.database.relationship.Relationship;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data source of the app config: id, name, fields (in config order) and relationships.
 */
public class DataSource {
    private int id;
    private String name;
    /**
     * Keyed by field id, in config order. A duplicate id keeps the first field's position but
     * holds the later field.
     */
    private final Map<String, DataField> fields = new LinkedHashMap<>();
    private final List<Relationship> relationships = new ArrayList<>();

    public static DataSource parseFromJson(JsonObject obj) {
        Gson gson = new Gson();
        DataSource dataSource = new DataSource();
        // A missing id makes obj.get return null, so getAsInt throws; there is no default id.
        dataSource.id = obj.get("id").getAsInt();
        dataSource.name = obj.has("name") ? obj.get("name").getAsString() : "";
        if (obj.has("fields")) {
            for (JsonElement e : obj.getAsJsonArray("fields")) {
                DataField field = gson.fromJson(e, DataField.class);
                // A field entry without an id is stored under the null key.
                dataSource.fields.put(field.getId(), field);
            }
        }
        if (obj.has("relationships")) {
            for (JsonElement e : obj.getAsJsonArray("relationships")) {
                dataSource.relationships.add(gson.fromJson(e, Relationship.class));
            }
        }
        return dataSource;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live map, so changes made by a caller show in this data source.
     */
    public Map<String, DataField> getFields() {
        return fields;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Relationship> getRelationships() {
        return relationships;
    }
}
