package com.solrafen.snappii.ui.view;

/**
 * A tracking button view that shows whether location tracking is on.
 */
public interface STrackingButtonViewContract extends SView {
    void setTracking(boolean tracking);

    boolean isTracking();
}
