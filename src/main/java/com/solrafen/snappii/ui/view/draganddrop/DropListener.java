package com.solrafen.snappii.ui.view.draganddrop;

/**
 * Told where a dragged row was dropped.
 */
public interface DropListener {

    void onDrop(int from, int to);
}
