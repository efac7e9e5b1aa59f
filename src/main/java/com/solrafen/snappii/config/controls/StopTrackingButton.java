/*
 * Holds the data source id of a stop-tracking button.
 */
package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;

import timber.log.Timber;

/**
 * Button that stops recording location points into its data source.
 */
public class StopTrackingButton extends SnappiiButton {

    private int datasourceId;

    public StopTrackingButton(SnappiiButton base) {
        super(base);
    }

    /**
     * Only checks the config: when "dataSourceId" is given but no data source has that id, it logs
     * a warning and carries on; the id itself is kept only through setDatasourceId.
     */
    public void fromJson(JsonObject obj, Config config) {
        if (obj.has("dataSourceId") && config.getDataSourceById(obj.get("dataSourceId").getAsInt()) == null) {
            Timber.w("Tracking data source %s is not in the config", obj.get("dataSourceId"));
        }
    }

    public int getDatasourceId() {
        return datasourceId;
    }

    public void setDatasourceId(int datasourceId) {
        this.datasourceId = datasourceId;
    }
}
