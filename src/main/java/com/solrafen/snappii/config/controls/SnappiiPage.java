/*
 * Mutable holder of a page's id, title and list of controls.
 */
package com.solrafen.snappii.config.controls;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a form or of the app: its id, title and controls.
 */
public class SnappiiPage {

    private String controlId;
    private String title;
    /**
     * Starts empty, so it is never null unless setControls is given null; getControls returns this
     * same list so callers can add to it directly, and setControls replaces it by reference.
     */
    private List<Control> controls = new ArrayList<>();

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Control> getControls() {
        return controls;
    }

    public void setControls(List<Control> controls) {
        this.controls = controls;
    }
}
