/*
 * Records the device location into a data source at a fixed interval while tracking is on. The
 * tracking state is static, so one tracker runs across all instances: starting a new one first
 * stops the previous one and resets its button. Each tick reads the last location from
 * SnappiiApplication and builds a record with latitude, longitude and a UTC timestamp. It inserts
 * the record on an io thread and reposts itself on the main looper.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.controls.TrackingButton;
import com.solrafen.snappii.database.DataSourceManager;
import com.solrafen.snappii.database.DatasourceItem;
import com.solrafen.snappii.ui.view.STrackingButtonViewContract;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Starts recording location points: right away and then every interval, a record {latitude,
 * longitude, time} goes into the button's data source until {@link #stopTracking()}.
 */
public class TrackingButtonListener implements Executor {
    /**
     * Tied to the main looper, so ticks run on the UI thread and any instance can remove the
     * shared tracker.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Runnable tracker;
    /**
     * Kept so stopTracking can switch off the tracking look on the button that started the run,
     * even when called from another instance.
     */
    private static STrackingButtonViewContract trackingView;
    private final Context context;
    private final STrackingButtonViewContract view;
    private final TrackingButton button;

    public TrackingButtonListener(Context context, View parentView, STrackingButtonViewContract view, TrackingButton button) {
        this.context = context;
        this.view = view;
        this.button = button;
    }

    @Override
    public void execute() {
        WriteExternalStoragePermissionHelper.request(context, this::track, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void track() {
        // Stopping first keeps a second click from leaving two self-reposting runnables running.
        stopTracking();
        int dataSourceId = button.getDatasourceId();
        // The interval is in seconds with a floor of 1: an interval of 0 gives 1000 ms, and 30
        // gives 30000 ms.
        long intervalMs = Math.max(1, button.getInterval()) * 1000L;
        tracker = new Runnable() {
            @Override
            public void run() {
                record(dataSourceId);
                HANDLER.postDelayed(this, intervalMs);
            }
        };
        trackingView = view;
        view.setTracking(true);
        Toast.makeText(context, Utils.getLocalString("trackingStarted", "Tracking started"), Toast.LENGTH_SHORT).show();
        // The first point is recorded at once; later ones follow every intervalMs.
        tracker.run();
    }

    /** Stops the running tracker, if any, and turns its button's tracking look off. */
    static void stopTracking() {
        if (tracker != null) {
            HANDLER.removeCallbacks(tracker);
            tracker = null;
        }
        if (trackingView != null) {
            trackingView.setTracking(false);
            trackingView = null;
        }
    }

    private static void record(int dataSourceId) {
        Location location = SnappiiApplication.getInstance().getLocation();
        // With no known location this tick records nothing, but the runnable still reposts itself.
        if (location == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        DatasourceItem item = new DatasourceItem(dataSourceId);
        item.getValues().put("latitude", new SValue("latitude", String.valueOf(location.getLatitude())));
        item.getValues().put("longitude", new SValue("longitude", String.valueOf(location.getLongitude())));
        item.getValues().put("time", new SValue("time", format.format(new Date())));
        // The insert runs on an io thread; failures are only logged.
        Completable.fromAction(() -> DataSourceManager.getInstance().insert(item))
                .subscribeOn(Schedulers.io()).subscribe(() -> { }, Timber::e);
    }
}
