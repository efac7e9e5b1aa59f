package com.solrafen.snappii.ui.view;

/**
 * A view whose clicks go to an SButtonListener.
 */
public interface SClickable {
    void setSButtonClickListener(SButtonListener listener);
}
