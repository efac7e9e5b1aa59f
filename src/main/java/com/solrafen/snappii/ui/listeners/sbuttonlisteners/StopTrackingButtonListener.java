/*
 * execute calls the static TrackingButtonListener.stopTracking, so it acts on shared tracking
 * state rather than on anything this instance holds, then shows a toast. The button and parent
 * view arguments are not stored.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solrafen.snappii.config.controls.StopTrackingButton;
import com.solrafen.snappii.utils.Utils;

/**
 * Stops the location tracking started by a {@link TrackingButtonListener}.
 */
public class StopTrackingButtonListener implements Executor {
    private final Context context;

    public StopTrackingButtonListener(StopTrackingButton button, Context context, View parentView) {
        this.context = context;
    }

    @Override
    public void execute() {
        TrackingButtonListener.stopTracking();
        Toast.makeText(context, Utils.getLocalString("trackingStopped", "Tracking stopped"), Toast.LENGTH_SHORT).show();
    }
}
