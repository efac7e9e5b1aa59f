package com.solrafen.snappii.storage;

import java.io.File;

/**
 * A storage folder that hands out files inside it, creating the folders on the way.
 */
public class StorageFolder {

    private final File dir;

    public StorageFolder(File dir) {
        this.dir = dir;
    }

    public File newFile(String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        return file;
    }
}
