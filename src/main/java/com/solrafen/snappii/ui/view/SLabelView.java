package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.values.SValue;

/**
 * Read-only text of a label or calculated field: its value's text, else its fixed text.
 */
public class SLabelView extends TextView implements SView {

    private String controlId;
    private final String text;
    private SValue value;

    public SLabelView(Context context, String controlId, String text) {
        super(context);
        this.controlId = controlId;
        this.text = text;
        setText(text);
        setTextColor(SnappiiApplication.getAppTheme().getForegroundColor());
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
        setText(value == null || value.isEmpty() ? text : value.getTextValue());
    }

    /** The user cannot change a label, so the listener is not kept. */
    @Override
    public void setSViewListener(SViewListener listener) {
    }
}
