package com.solrafen.snappii.storage;

import com.solrafen.snappii.SnappiiApplication;

/**
 * Gives the app's private storage (under the app's files directory).
 */
public class InternalStorageProvider {

    private static final InternalStorageProvider INSTANCE = new InternalStorageProvider();

    public static InternalStorageProvider getInstance() {
        return INSTANCE;
    }

    public AppStorage getAppStorage() {
        return new AppStorage(SnappiiApplication.getContext().getFilesDir());
    }
}
