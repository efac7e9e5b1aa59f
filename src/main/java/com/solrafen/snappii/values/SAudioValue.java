package com.solrafen.snappii.values;

/**
 * Value of an audio input; the recording path is its text value.
 */
public class SAudioValue extends SValue {

    public SAudioValue(String controlId) {
        super(controlId);
    }

    public String getPath() {
        return getTextValue();
    }

    public void setPath(String path) {
        setTextValue(path);
    }

    @Override
    public SAudioValue clone(String controlId) {
        return copyTo(new SAudioValue(controlId));
    }
}
