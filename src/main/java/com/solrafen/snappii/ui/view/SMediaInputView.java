/*
 * Base for inputs that hold one file. Subclasses supply newValue to wrap a path in their value
 * type, and the view shows the path's last segment as its text. A click goes to the
 * SButtonListener. The file comes back through onActivityResult, which builds a value from the
 * path and passes it to setValue, and setValue also notifies the SViewListener. After construction
 * the value is never null, because setValue replaces null with newValue(null).
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

/**
 * Clickable input holding a file (recording, video, document): shows the file's name and takes the file
 * returned to it as an activity result (the SBundle's EXTRA_OUTPUT path, else the result's data URI).
 */
public abstract class SMediaInputView extends TextView implements SView, SClickable, SCanBeCleared, WaitActivityResult {

    private String controlId;
    private SValue value;
    /**
     * DUMMY instead of null, so setValue and the other callers can call the listener without a
     * check.
     */
    private SViewListener listener = SViewListener.DUMMY;
    private SButtonListener clickListener;

    protected SMediaInputView(Context context, Control control) {
        super(context);
        controlId = control.getControlId();
        setHint(StringUtils.firstNonEmpty(control.getLabel(), control.getName(), ""));
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSButtonClick(this);
            }
        });
        // Sets an empty value and empty text at once, so isEmpty and getValue work before any
        // value arrives; the listener is still DUMMY here.
        setValue(null);
    }

    /** A value of this kind holding the path as its text (empty when the path is null). */
    protected abstract SValue newValue(String path);

    @Override
    public SValue getValue() {
        return value;
    }

    @Override
    public void setValue(SValue value) {
        this.value = value != null ? value : newValue(null);
        String path = this.value.getTextValue();
        setText(this.value.isEmpty() || StringUtils.isEmpty(path) ? "" : Uri.parse(path).getLastPathSegment());
        if (listener.wantReceive()) {
            listener.onValueChanged(this.value);
        }
    }

    @Override
    public boolean onActivityResult(SBundle result) {
        if (!controlId.equals(result.getControlId())) {
            return false;
        }
        if (result.getResultCode() == Activity.RESULT_OK) {
            String path = result.getBundle().getString(MediaStore.EXTRA_OUTPUT);
            // The data URI is used only when EXTRA_OUTPUT gave no path. A file URI is reduced to
            // its file path; any other scheme, such as content, is kept whole as a string.
            Uri uri = result.getData() != null ? result.getData().getData() : null;
            if (path == null && uri != null) {
                path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            }
            // A successful result with no path leaves the current value and text unchanged.
            if (path != null) {
                setValue(newValue(path));
            }
        }
        // The result was meant for this control, so it is consumed even when cancelled.
        return true;
    }

    @Override
    public boolean isEmpty() {
        return value.isEmpty();
    }

    @Override
    public void clear() {
        setValue(newValue(null));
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
    public void setSViewListener(SViewListener listener) {
        this.listener = listener != null ? listener : SViewListener.DUMMY;
    }

    @Override
    public void setSButtonClickListener(SButtonListener listener) {
        this.clickListener = listener;
    }
}
