package com.solrafen.snappii.config.controls;

/**
 * How a control shows: a button with an image or text, a frame inside the page, or a full screen of its own.
 */
public enum ControlType {
    BUTTON_IMAGE, BUTTON_TEXT, FRAME, FULL_SCREEN
}
