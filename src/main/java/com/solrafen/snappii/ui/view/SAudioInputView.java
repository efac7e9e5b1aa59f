/*
 * Audio form input built on SMediaInputView. It wraps a recording path in an SAudioValue and
 * narrows the value type to SAudioValue.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.values.SAudioValue;
import com.solrafen.snappii.values.SValue;

/**
 * Audio input: shows the recording's file name; a click records, plays or clears it.
 */
public class SAudioInputView extends SMediaInputView {

    public SAudioInputView(Context context, Control control) {
        super(context, control);
    }

    @Override
    protected SValue newValue(String path) {
        SAudioValue value = new SAudioValue(getControlId());
        value.setPath(path);
        // A null path gives an empty value, so the input reads as unfilled.
        value.setEmpty(path == null);
        return value;
    }

    @Override
    public SAudioValue getValue() {
        // The cast assumes the stored value is an SAudioValue, as newValue and the typed setValue
        // produce.
        return (SAudioValue) super.getValue();
    }

    public void setValue(SAudioValue value) {
        super.setValue(value);
    }
}
