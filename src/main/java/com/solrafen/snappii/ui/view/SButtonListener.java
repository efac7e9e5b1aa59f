package com.solrafen.snappii.ui.view;

/**
 * Receives clicks on a view.
 */
public interface SButtonListener {
    void onSButtonClick(SView view);
}
