package com.solrafen.snappii.values;

/**
 * Value of a video input: the video path (its text value) and a thumbnail image path.
 */
public class SVideoValue extends SValue {
    private String thumbnail;

    public SVideoValue(String controlId) {
        super(controlId);
    }

    public String getPath() {
        return getTextValue();
    }

    public void setPath(String path) {
        setTextValue(path);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public SVideoValue clone(String controlId) {
        SVideoValue v = copyTo(new SVideoValue(controlId));
        v.thumbnail = thumbnail;
        return v;
    }
}
