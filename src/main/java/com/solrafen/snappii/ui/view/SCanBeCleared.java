package com.solrafen.snappii.ui.view;

/**
 * A view whose value can be checked for emptiness and cleared.
 */
public interface SCanBeCleared {
    boolean isEmpty();

    void clear();
}
