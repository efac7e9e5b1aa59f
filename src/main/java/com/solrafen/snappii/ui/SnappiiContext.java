package com.solrafen.snappii.ui;

/**
 * A context (the hosting activity) that scales sizes and fonts for the screen.
 */
public interface SnappiiContext {

    float getFontSize(float size);

    SnappiiResources getSnappiiResources();

    boolean isOrientationChanged();
}
