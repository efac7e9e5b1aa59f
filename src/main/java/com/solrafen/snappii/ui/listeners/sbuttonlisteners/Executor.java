package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

/**
 * The action run when a control is clicked.
 */
public interface Executor {
    void execute();
}
