/*
 * Settings of a table control, filled by parseFromJson. That method runs the superclass parse
 * first, then reads an optional cell template, server search conditions and server sort
 * conditions. The search conditions back the ServerFilteredControl methods, which store, read and
 * clear filter values per widget id. getSelectQuery combines the two: it builds a query on this
 * table's data source scoped to a parent item, attaches the sort options and lets the search
 * conditions add the filter for one widget.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;
import com.solrafen.snappii.config.parsers.ControlParser;
import com.solrafen.snappii.database.DataSourceUtils;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.database.SortOption;
import com.solrafen.snappii.database.query.SelectDataQuery;
import com.solrafen.snappii.interfaces.ServerFilteredControl;
import com.solrafen.snappii.utils.ParsingUtils;
import com.solrafen.snappii.utils.ServerSearchConditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableInput extends AbstractTableInput implements ServerFilteredControl {

    /**
     * Stays null until a tableCellView with cellControls is parsed; an empty array gives an empty
     * list.
     */
    private List cellControls = null;
    /**
     * -1 means the JSON gave no cellHeight.
     */
    private int cellHeight = -1;

    /**
     * Starts as empty conditions, so the filter methods work even when listSearchOptions is
     * absent.
     */
    private transient ServerSearchConditions serverSearchOptions = new ServerSearchConditions();
    private transient ParsingUtils.ServerSortConditions serverSortOptions = new ParsingUtils.ServerSortConditions();

    /**
     * True only when listSearchOptions has isEnabled set to true.
     */
    private boolean hasServerSearchSettings = false;

    public TableInput(SnappiiButton parent) {
        super(parent);
    }

    private void parseSearchOptions(JsonElement listSearchOptions, Config config) {
        JsonObject listSearchOptionsObject = listSearchOptions.getAsJsonObject();
        // A missing or false isEnabled keeps the empty default conditions and leaves the flag
        // false.
        if (listSearchOptionsObject.get("isEnabled") == null || !listSearchOptionsObject.get("isEnabled").getAsBoolean()) {
            return;
        }
        hasServerSearchSettings = true;
        // The data source comes from getDataSourceId, so the superclass parse must already have
        // set that id.
        serverSearchOptions = ParsingUtils.parseServerConditions(listSearchOptions, config.getDataSourceById(getDataSourceId()));
    }

    @Override
    public void clearFilterValues() {
        serverSearchOptions.clearValues();
    }

    public List getCellControls() {
        return cellControls;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    @Override
    public HashMap getFilterValues(String widgetId) {
        return serverSearchOptions.getSearchFilterValues(widgetId);
    }

    @Override
    public List getFilterVariables() {
        return serverSearchOptions.getVariables();
    }

    public SortOption getReorderingSortOption() {
        // Returns the first sort option only when reordering is on and at least one option exists,
        // otherwise null; the cast is needed because the list is raw.
        if (hasReordering() && !serverSortOptions.serverSortOptions.isEmpty()) {
            return (SortOption) serverSortOptions.serverSortOptions.get(0);
        }
        return null;
    }

    public SelectDataQuery getSelectQuery(String widgetId, DatasourceItem parentItem) {
        // The sort options parsed from listSortOptions replace whatever sorting the composed query
        // had.
        SelectDataQuery dataQuery = DataSourceUtils.composeChildDataSourceSelectQuery(parentItem, getDataSourceId());
        dataQuery.setSortOptions(serverSortOptions.serverSortOptions);
        // widgetId selects which stored filter values are written into the query.
        getServerFilter().assignToQuery(widgetId, dataQuery);
        return dataQuery;
    }

    public ServerSearchConditions getServerFilter() {
        return serverSearchOptions;
    }

    public boolean hasReordering() {
        return serverSortOptions.isReorderingEnabled;
    }

    @Override
    public boolean isFilterReady(String widgetId) {
        return serverSearchOptions.isFilterReady(widgetId);
    }

    public boolean isHasServerSearchSettings() {
        return hasServerSearchSettings;
    }

    @Override
    public void parseFromJson(JsonObject object, Config config, Gson gson) {
        super.parseFromJson(object, config, gson);
        if (object.has("tableCellView")) {
            JsonObject tableCellViewObject = object.get("tableCellView").getAsJsonObject();
            JsonElement cellControlsElement = tableCellViewObject.get("cellControls");
            if (cellControlsElement != null) {
                cellControls = new ArrayList();
                // Each array element becomes one control, parsed by ControlParser in array order.
                for (JsonObject controlObject : getJsonArray(cellControlsElement)) {
                    cellControls.add(ControlParser.parse(controlObject, gson, config));
                }
            }
            if (tableCellViewObject.has("cellHeight")) {
                cellHeight = tableCellViewObject.get("cellHeight").getAsInt();
            }
        }
        JsonElement listSearchOptions = object.get("listSearchOptions");
        if (listSearchOptions != null) {
            parseSearchOptions(listSearchOptions, config);
            // This must run after parseSearchOptions, because that call can replace
            // serverSearchOptions and would drop params set earlier; when search is disabled the
            // params go onto the default conditions.
            this.serverSearchOptions.requestParams = ParsingUtils.parseRequestParams(listSearchOptions.getAsJsonObject(), config.getDataSourceById(getDataSourceId()));
        }
        JsonElement listSortOptions = object.get("listSortOptions");
        if (listSortOptions != null) {
            // Without listSortOptions the default conditions stay, so getReorderingSortOption and
            // getSelectQuery use those.
            this.serverSortOptions = ParsingUtils.parseServerSortConditions(listSortOptions);
        }
    }

    @Override
    public void setFilterValues(HashMap values, String widgetId) {
        serverSearchOptions.setSearchFilterValues(values, widgetId);
    }
}
