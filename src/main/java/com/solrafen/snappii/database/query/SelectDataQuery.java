package com.solrafen.snappii.database.query;

import com.solrafen.snappii.database.SortOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads records of a data source: optionally only the children of one parent record, only records
 * whose fields hold the filter texts, sorted by the sort options in order.
 */
public class SelectDataQuery {
    private int dataSourceId;
    private String parentItemId;
    private List<SortOption> sortOptions = new ArrayList<>();
    private Map<String, String> filter = new HashMap<>();

    public int getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(String parentItemId) {
        this.parentItemId = parentItemId;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    @SuppressWarnings("unchecked")
    public void setSortOptions(List sortOptions) {
        this.sortOptions = sortOptions != null ? sortOptions : new ArrayList<SortOption>();
    }

    public Map<String, String> getFilter() {
        return filter;
    }

    public void setFilter(Map<String, String> filter) {
        this.filter = filter != null ? filter : new HashMap<String, String>();
    }
}
