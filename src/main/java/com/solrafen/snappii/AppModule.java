/*
 * Holds one LayoutBuilder created with the module, so every caller of the getter gets the same
 * builder.
 */
package com.solrafen.snappii;

import com.solrafen.snappii.ui.view.LayoutBuilder;

/**
 * App-wide shared helpers.
 */
public class AppModule {

    private final LayoutBuilder layoutBuilder = new LayoutBuilder();

    public LayoutBuilder getLayoutBuilder() {
        return layoutBuilder;
    }
}
