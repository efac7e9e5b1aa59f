/*
 * Common contract for control views: a control id, a value and a view listener. The default
 * methods cast this to an Android View, so an implementer must be a View subclass for them to
 * work. Enabling goes straight to the View, and visibility goes through ViewUtils.
 */
package com.solrafen.snappii.ui.view;

import android.view.View;

import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SValue;

/**
 * A view (android View) showing one control and its value.
 */
public interface SView {
    String getControlId();

    void setControlId(String controlId);

    SValue getValue();

    void setValue(SValue value);

    void setSViewListener(SViewListener listener);

    /**
     * Throws ClassCastException when the implementer is not a View.
     */
    default boolean isViewEnabled() {
        return ((View) this).isEnabled();
    }

    default void setViewEnabled(boolean enabled) {
        ((View) this).setEnabled(enabled);
    }

    default boolean isVisible() {
        return ViewUtils.isVisible((View) this);
    }

    default void setVisible(boolean visible) {
        ViewUtils.setVisible((View) this, visible);
    }
}
