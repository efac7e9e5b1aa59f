/*
 * Calls FormView.clear on the parent view when it is a FormView; for any other parent view the
 * click does nothing.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.view.View;

import com.solrafen.snappii.ui.view.form.FormView;

/**
 * Empties every input of the parent form.
 */
public class ClearButtonListener implements Executor {
    private final View parentView;

    public ClearButtonListener(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public void execute() {
        if (parentView instanceof FormView) {
            ((FormView) parentView).clear();
        }
    }
}
