/*
 * Reads the data source that an upload sends its records to from the control JSON at build time
 * and checks the id against the config.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;

import timber.log.Timber;

/**
 * Data upload button: sends the records of a picked file into its data source ("dataSourceId").
 */
public class FileUploadInput extends SnappiiButton {

    /**
     * Stays 0 when the JSON has no "dataSourceId" key.
     */
    private int dataSourceId;

    public FileUploadInput(SnappiiButton base, JsonObject obj, Config config) {
        super(base);
        JsonElement dataSourceIdElement = obj.get("dataSourceId");
        // An id the config does not know is only logged and is still kept, so callers may get an
        // id that has no data source.
        if (dataSourceIdElement != null) {
            dataSourceId = dataSourceIdElement.getAsInt();
            if (config.getDataSourceById(dataSourceId) == null) {
                Timber.w("Upload data source %d is not in the config", dataSourceId);
            }
        }
    }

    public int getDataSourceId() {
        return dataSourceId;
    }
}
