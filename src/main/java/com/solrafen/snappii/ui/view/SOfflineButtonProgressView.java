package com.solrafen.snappii.ui.view;

/**
 * A data preload button view that shows progress and an offline-mode switch.
 */
public interface SOfflineButtonProgressView extends SView {
    void showProgress(boolean show);

    void setOfflineMode(boolean offline);

    boolean isOfflineMode();
}
