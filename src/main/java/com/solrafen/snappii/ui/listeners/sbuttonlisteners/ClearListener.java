/*
 * Supplies the localized clearButton string, defaulting to Clear, as its title, and calls clear on
 * the wrapped view when chosen, which fits it into a ChooseActionListener list.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import com.solrafen.snappii.ui.view.SCanBeCleared;
import com.solrafen.snappii.utils.Utils;

/**
 * Chooser entry that clears the input view.
 */
public class ClearListener implements TitledExecutor {

    private final SCanBeCleared view;

    public ClearListener(SCanBeCleared view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.clear();
    }

    @Override
    public String getTitle() {
        return Utils.getLocalString("clearButton", "Clear");
    }
}
