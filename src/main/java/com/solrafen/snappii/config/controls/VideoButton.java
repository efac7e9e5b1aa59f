package com.solrafen.snappii.config.controls;

import com.solrafen.snappii.config.FieldId;

/**
 * Full-screen video target of a launcher button: plays its video URL (or a data-source field's).
 */
public class VideoButton extends SnappiiButton {

    private String videoUrl;
    private FieldId urlFieldId = FieldId.EMPTY;

    public VideoButton(String controlId) {
        setControlId(controlId);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setUrlFieldId(FieldId urlFieldId) {
        this.urlFieldId = urlFieldId;
    }
}
