package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Button that fetches the records of its data sources ("dataSources", ids) into the local cache;
 * with "offlineMode" 1 it also switches offline mode on and off.
 */
public class DataPreloadButton extends SnappiiButton {

    private final List<Integer> dataSourceIds = new ArrayList<>();
    private boolean offlineMode;

    public DataPreloadButton(SnappiiButton base, JsonObject obj, Config config) {
        super(base);
        if (obj.has("dataSources")) {
            for (JsonElement idElement : obj.getAsJsonArray("dataSources")) {
                int id = idElement.getAsInt();
                // ids the config does not know cannot be fetched
                if (config.getDataSourceById(id) != null) {
                    dataSourceIds.add(id);
                } else {
                    Timber.w("Preload skips unknown data source %d", id);
                }
            }
        }
        offlineMode = obj.has("offlineMode") && obj.get("offlineMode").getAsInt() == 1;
    }

    public List<Integer> getDataSourceIds() {
        return dataSourceIds;
    }

    public boolean hasOfflineMode() {
        return offlineMode;
    }
}
