package com.solrafen.snappii.logger;

/**
 * An analytics event saying which kind of content (control class) was used.
 */
public class ContentViewEvent {
    private String contentType;

    public ContentViewEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return "ContentViewEvent{contentType=" + contentType + "}";
    }
}
