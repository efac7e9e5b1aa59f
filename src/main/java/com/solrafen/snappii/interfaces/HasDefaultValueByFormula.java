package com.solrafen.snappii.interfaces;

/**
 * A control whose default value is a formula such as {@code <user.location>}.
 */
public interface HasDefaultValueByFormula {
    String getDefaultValue();
}
