package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.view.View;

import com.solrafen.snappii.ui.view.form.FormView;

/**
 * Puts the parent form's values back to their initial ones.
 */
public class ResetButtonListener implements Executor {
    private final View parentView;

    public ResetButtonListener(View parentView) {
        this.parentView = parentView;
    }

    @Override
    public void execute() {
        if (parentView instanceof FormView) {
            ((FormView) parentView).reset();
        }
    }
}
