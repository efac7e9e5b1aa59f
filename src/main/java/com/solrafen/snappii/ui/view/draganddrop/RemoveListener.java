package com.solrafen.snappii.ui.view.draganddrop;

/**
 * Marker for a listener of rows removed by dragging (the list removes none).
 */
public interface RemoveListener {
}
