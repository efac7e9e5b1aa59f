/*
 * Shows an image loaded with Glide. The constructor shows the control's image URL. setValue swaps
 * in the value's path (a location value's path, otherwise its text) and falls back to that URL
 * when the value is null, empty or blank. The value is only stored and returned, and no listener
 * is told of it.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.config.controls.Scalable;
import com.solrafen.snappii.imageloader.GlideApp;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.values.SLocationValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Image of an image control or table cell: shows its value's path (file or URL), else the control's image URL.
 */
public class SImageView extends ImageView implements SView {

    private String controlId;
    private final String defaultUrl;
    private SValue value;

    public SImageView(Context context, Control control) {
        super(context);
        controlId = control.getControlId();
        defaultUrl = control.getImageUrl();
        setAdjustViewBounds(true);
        // Only Scalable controls choose a scale type; other controls, or a null choice, get
        // FIT_CENTER.
        ScaleType scaleType = control instanceof Scalable ? ((Scalable) control).getImageScaleType() : null;
        setScaleType(scaleType != null ? scaleType : ScaleType.FIT_CENTER);
        show(defaultUrl);
    }

    private void show(String path) {
        // For a blank path, any Glide load still pending for this view is cleared before the
        // drawable is emptied, so a late load cannot fill the view again.
        if (StringUtils.isBlank(path)) {
            GlideApp.with(getContext()).clear(this);
            setImageDrawable(null);
        } else {
            GlideApp.with(getContext()).load(path).into(this);
        }
    }

    @Override
    public String getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    @Override
    public SValue getValue() {
        return value;
    }

    @Override
    public void setValue(SValue value) {
        this.value = value;
        String path = null;
        if (value != null && !value.isEmpty()) {
            path = value instanceof SLocationValue ? ((SLocationValue) value).getPath() : value.getTextValue();
        }
        // Example: an empty value with a default URL set shows the default URL; a blank path with
        // a blank default clears the image.
        show(StringUtils.defaultIfBlank(path, defaultUrl));
    }

    /** An image never changes its value itself, so the listener is not kept. */
    @Override
    public void setSViewListener(SViewListener listener) {
    }
}
