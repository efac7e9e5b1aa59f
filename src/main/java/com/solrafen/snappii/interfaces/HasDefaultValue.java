package com.solrafen.snappii.interfaces;

/**
 * A control with a default value text.
 */
public interface HasDefaultValue {
    String getDefaultValue();
}
