package com.solrafen.snappii.config;

/**
 * Data-source action of a form: the data source its submitted records go to.
 */
public class FormAction {

    private final int dataSourceId;

    public FormAction(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public int getDataSourceId() {
        return dataSourceId;
    }
}
