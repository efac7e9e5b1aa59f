package com.solrafen.snappii.interfaces;

/**
 * Something (a form) that rebuilds its values when told they changed elsewhere.
 */
public interface InvalidateListener {
    void invalidateForm();
}
