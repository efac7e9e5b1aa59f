/*
 * Reads the favourites data source id from the control JSON and checks it against the data sources
 * already loaded into the config.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;

import timber.log.Timber;

/**
 * Button that toggles the current data-source item in the favourites data source
 * ("dataSourceId").
 */
public class AddToFavoritesButton extends SnappiiButton {

    /**
     * Stays 0 when the JSON has no "dataSourceId".
     */
    private int dataSourceId;

    public AddToFavoritesButton(SnappiiButton base, JsonObject obj, Config config) {
        super(base);
        JsonElement dataSourceIdElement = obj.get("dataSourceId");
        if (dataSourceIdElement != null) {
            dataSourceId = dataSourceIdElement.getAsInt();
            // An id missing from the config is logged but kept, so the button still points at it.
            if (config.getDataSourceById(dataSourceId) == null) {
                Timber.w("Favourites data source %d is not in the config", dataSourceId);
            }
        }
    }

    public int getDataSourceId() {
        return dataSourceId;
    }
}
