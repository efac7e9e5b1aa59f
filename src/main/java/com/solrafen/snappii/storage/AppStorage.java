/*
 * Maps each kind of stored file to a subfolder of one root. Each call returns a new StorageFolder,
 * and the folder itself is created only when a file is handed out.
 */
package com.solrafen.snappii.storage;

import java.io.File;

/**
 * The app's storage folders: photos, pictures and media.
 */
public class AppStorage {

    private final File root;

    public AppStorage(File root) {
        this.root = root;
    }

    public StorageFolder photos() {
        return new StorageFolder(new File(root, "photos"));
    }

    public StorageFolder pictures() {
        return new StorageFolder(new File(root, "pictures"));
    }

    public StorageFolder media() {
        return new StorageFolder(new File(root, "media"));
    }
}
