package com.solrafen.snappii.config.controls;

/**
 * Full-screen list of nearby places of a data source, opened by its launcher button.
 */
public class NearbyButton extends SnappiiButton {

    private String dataSource;
    private String tabId;
    private String tabType;

    public NearbyButton(String controlId) {
        setControlId(controlId);
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
