package com.solrafen.snappii.ui.view;

import com.solrafen.snappii.ui.listeners.UserInputListener;

/**
 * A view the user can change; tells a UserInputListener when they do.
 */
public interface SCanBeChanged {
    void setUserInputListener(UserInputListener listener);
}
