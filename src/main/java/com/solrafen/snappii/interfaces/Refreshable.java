package com.solrafen.snappii.interfaces;

/**
 * Something that can reload what it shows.
 */
public interface Refreshable {
    void refresh();
}
