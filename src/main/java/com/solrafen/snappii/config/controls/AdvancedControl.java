package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.interfaces.ServerFilteredControl;

import java.util.List;

/**
 * Advanced list button (list, gallery, map, calendar, cart, report): records of a data source with the user's
 * chosen sort and an item form (its pages). It has no search filter, so it is always ready.
 */
public class AdvancedControl extends SnappiiButton implements ServerFilteredControl {

    private final int dataSourceId;
    private List clientSortOptions;

    public AdvancedControl(SnappiiButton base, int dataSourceId) {
        super(base);
        this.dataSourceId = dataSourceId;
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    /** The user's sort options; null until the user chooses a sort. */
    public List getClientSortOptions() {
        return clientSortOptions;
    }

    public void setClientSortOptions(List clientSortOptions) {
        this.clientSortOptions = clientSortOptions;
    }
}
