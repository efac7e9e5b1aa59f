package com.solrafen.snappii.database.query;

/**
 * Removes one record (item id set) or every record (no item id) of a data source.
 */
public class RemoveDataQuery {
    private int dataSourceId;
    private String itemId;

    public int getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
