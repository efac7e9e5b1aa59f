package com.solrafen.snappii.database;

/**
 * One field (column) of a data source: its id, whether lists may sort by it, and its type name.
 */
public class DataField {
    private String id;
    private boolean sortable;
    private String type = "text";

    public String getId() {
        return id;
    }

    public boolean isSortable() {
        return sortable;
    }

    public String getType() {
        return type;
    }
}
