package com.solrafen.snappii.config.controls;

import com.google.gson.JsonObject;

/**
 * Audio player for a media URL, or for the URL held in a data-source field.
 */
public class AudioPlayer extends SnappiiButton {

    private String mediaFieldId;
    private String mediaUrl;

    public AudioPlayer(SnappiiButton base, JsonObject obj) {
        super(base);
    }

    public void setMediaFieldId(String mediaFieldId) {
        this.mediaFieldId = mediaFieldId;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
