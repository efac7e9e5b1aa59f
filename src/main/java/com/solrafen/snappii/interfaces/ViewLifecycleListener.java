package com.solrafen.snappii.interfaces;

/**
 * A view told when it is destroyed, to drop its listeners.
 */
public interface ViewLifecycleListener {
    void onDestroyView();
}
