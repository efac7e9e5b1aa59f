/*
 * Holds the settings of a nearby-places search without categories. The constructor only sets the
 * control id; the data source, search text and exclusions are filled by their setters and stay
 * null until then.
 */
package com.solrafen.snappii.config.controls;

/**
 * Full-screen search of nearby places without categories, opened by its launcher button.
 */
public class NearbyNoCategoriesButton extends SnappiiButton {

    private String dataSource;
    private String searchText;
    private String excludeFromSearch;

    public NearbyNoCategoriesButton(String controlId) {
        setControlId(controlId);
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setExcludeFromSearch(String excludeFromSearch) {
        this.excludeFromSearch = excludeFromSearch;
    }
}
