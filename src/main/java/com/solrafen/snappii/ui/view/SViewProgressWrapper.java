package com.solrafen.snappii.ui.view;

/**
 * A view that can show that its action is running.
 */
public interface SViewProgressWrapper extends SView {
    void showProgress(boolean show);
}
