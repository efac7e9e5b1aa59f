package com.solrafen.snappii.ui.view;

import android.content.Context;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.values.SValue;

/**
 * Document input: shows the picked document's name; a click picks another one.
 */
public class SDocumentInputView extends SMediaInputView {

    public SDocumentInputView(Context context, Control control) {
        super(context, control);
    }

    @Override
    protected SValue newValue(String path) {
        return new SValue(getControlId(), path);
    }
}
