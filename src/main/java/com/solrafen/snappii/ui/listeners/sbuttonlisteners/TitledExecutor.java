package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

/**
 * An action with a title, offered as one entry of a {@link ChooseActionListener}.
 */
public interface TitledExecutor extends Executor {
    String getTitle();
}
