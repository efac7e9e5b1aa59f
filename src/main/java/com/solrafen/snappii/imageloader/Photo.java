package com.solrafen.snappii.imageloader;

/**
 * Glide model of an image by path (local file or URL); the thumbnail path is accepted but the full image is loaded.
 */
public class Photo {

    private final String path;

    public Photo(String path, String thumbPath) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
