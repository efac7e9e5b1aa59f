package com.solrafen.snappii.interfaces;

import java.io.Serializable;

/**
 * A view that can hand out and take back extra state (kept across re-creation).
 */
public interface HasSerializableState {
    Serializable getState();

    void loadState(Serializable state);
}
