package com.solrafen.snappii.database;

import com.solrafen.snappii.values.SValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One record of a data source: its id (null until stored), the id of its parent record and its
 * values keyed by field id.
 */
public class DatasourceItem {
    private final int dataSourceId;
    private String id;
    private String parentId;
    private final Map<String, SValue> values = new LinkedHashMap<>();

    public DatasourceItem(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    /** A new, empty record of childDsId that belongs to parent (may be null). */
    public static DatasourceItem createEmptyChild(DatasourceItem parent, int childDsId) {
        DatasourceItem child = new DatasourceItem(childDsId);
        child.parentId = parent != null ? parent.getId() : null;
        return child;
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Map<String, SValue> getValues() {
        return values;
    }
}
