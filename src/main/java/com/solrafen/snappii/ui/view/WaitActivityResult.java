package com.solrafen.snappii.ui.view;

/**
 * A view that started a screen for result; returns true when it took the result.
 */
public interface WaitActivityResult {
    boolean onActivityResult(SBundle result);
}
