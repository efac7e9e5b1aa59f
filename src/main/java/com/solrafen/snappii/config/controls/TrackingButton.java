package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;
import com.solrafen.snappii.config.Config;

import timber.log.Timber;

/**
 * Button that starts recording location points into its data source, one every "interval"
 * seconds (60 when none is given).
 */
public class TrackingButton extends SnappiiButton {

    private int datasourceId;
    private int interval = 60;

    public TrackingButton(SnappiiButton base) {
        super(base);
    }

    public void fromJson(JsonObject obj, Config config) {
        if (obj.has("interval")) {
            interval = obj.get("interval").getAsInt();
        }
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

    /**
     * Seconds between two recorded points.
     */
    public int getInterval() {
        return interval;
    }
}
