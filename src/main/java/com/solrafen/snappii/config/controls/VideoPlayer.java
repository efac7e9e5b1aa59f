/*
 * Settings of a video player button naming its media and its thumbnail, each by a field id or by a
 * URL, plus a theme name. Every field starts null.
 */
package com.solrafen.snappii.config.controls;

public class VideoPlayer extends SnappiiButton {

    /**
     * No setter exists for this field in the class, unlike the other four.
     */
    private String inputThemeName;
    private String mediaFieldId;
    private String mediaUrl;
    private String thumbnailFieldId;
    private String thumbnailUrl;

    public VideoPlayer(SnappiiButton parent) {
        super(parent);
    }

    public String getInputThemeName() {
        return inputThemeName;
    }

    public String getMediaFieldId() {
        return mediaFieldId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getThumbnailFieldId() {
        return thumbnailFieldId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setMediaFieldId(String mediaFieldId) {
        this.mediaFieldId = mediaFieldId;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setThumbnailFieldId(String thumbnailFieldId) {
        this.thumbnailFieldId = thumbnailFieldId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
