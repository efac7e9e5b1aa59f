/*
 * Builds the intent for the drawing screen from two flags set beforehand and from the brush size
 * and color, which are read from the image view at click time. It then starts that intent through
 * ActionHelper with a result bundle keyed by the control's id. Both flags are false until their
 * setters run, so callers set them before execute. getTitle supplies the chooser label from the
 * localized strings.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.ui.activities.DrawingActivity;
import com.solrafen.snappii.ui.view.SImageInputView;
import com.solrafen.snappii.utils.Utils;

/**
 * Chooser entry that opens the drawing screen with the view's brush; the drawing comes back to
 * the view as a "drawPhotoOption" result.
 */
public class DrawListener implements TitledExecutor {

    private final Context context;
    private final Control control;
    private final SImageInputView view;
    /**
     * Both flags are read only when execute builds the intent, so a later setter call affects the
     * next click.
     */
    private boolean keepAspectRatio;
    private boolean transparent;

    public DrawListener(Context context, Control control, SImageInputView view) {
        this.context = context;
        this.control = control;
        this.view = view;
    }

    public void setKeepAspectRatio(boolean keepAspectRatio) {
        this.keepAspectRatio = keepAspectRatio;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(context, DrawingActivity.class)
                .putExtra("keep_aspect_ratio", keepAspectRatio)
                .putExtra("transparent", transparent)
                .putExtra("stroke_width", view.getBrushSize())
                .putExtra("brush_color", view.getBrushColor());
        ActionHelper.start(context, intent, ActionHelper.bundle(control.getControlId(), "drawPhotoOption"),
                "Drawing screen not found");
    }

    @Override
    public String getTitle() {
        return Utils.getLocalString("drawPhotoOption", "Draw");
    }
}
