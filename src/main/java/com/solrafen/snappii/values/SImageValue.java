package com.solrafen.snappii.values;

/**
 * Value of a photo, drawing or image control; the path is its text value.
 */
public class SImageValue extends SValue {

    public SImageValue() {
    }

    public SImageValue(String controlId) {
        super(controlId);
    }

    public static SImageValue createEmpty() {
        return new SImageValue();
    }

    public String getPath() {
        return getTextValue();
    }

    public void setPath(String path) {
        setTextValue(path);
    }

    @Override
    public SImageValue clone(String controlId) {
        return copyTo(new SImageValue(controlId));
    }
}
