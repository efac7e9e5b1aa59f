package com.solrafen.snappii.ui.view;

import com.solrafen.snappii.interfaces.SViewListener;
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

    boolean isViewEnabled();

    void setViewEnabled(boolean enabled);

    boolean isVisible();

    void setVisible(boolean visible);
}
