/*
 * Video variant of the media input: newValue wraps a path in an SVideoValue, and getValue returns
 * the stored value as that type.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.values.SValue;
import com.solrafen.snappii.values.SVideoValue;

/**
 * Video input: shows the video's file name; a click records, plays or clears it.
 */
public class SVideoInputView extends SMediaInputView {

    public SVideoInputView(Context context, Control control) {
        super(context, control);
    }

    @Override
    protected SValue newValue(String path) {
        SVideoValue value = new SVideoValue(getControlId());
        value.setPath(path);
        // A null path marks the value empty, so the view shows no text and isEmpty is true.
        value.setEmpty(path == null);
        return value;
    }

    @Override
    public SVideoValue getValue() {
        return (SVideoValue) super.getValue();
    }
}
