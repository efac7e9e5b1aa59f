package com.solrafen.snappii.database.relationship;

/**
 * Parent-child link between two data sources: records of the child point to a record of the parent.
 */
public class Relationship {
    private int parentDataSourceId;
    private int childDataSourceId;

    public int getParentDataSourceId() {
        return parentDataSourceId;
    }

    public int getChildDataSourceId() {
        return childDataSourceId;
    }
}
