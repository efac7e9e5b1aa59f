package com.solrafen.snappii.ui.listeners;

/**
 * Told when the user changed an input.
 */
public interface UserInputListener {
    void onUserInput();
}
