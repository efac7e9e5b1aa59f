package com.solrafen.snappii.config.controls.dynamic;

import com.solrafen.snappii.config.controls.SnappiiButton;

/**
 * Full-screen control that shows one item of an RSS feed.
 */
public class RSSItemControl extends SnappiiButton {

    public RSSItemControl(String controlId) {
        setControlId(controlId);
    }
}
