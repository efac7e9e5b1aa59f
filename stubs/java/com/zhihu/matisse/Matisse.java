// Stand-in for the Matisse image picker (com.zhihu.matisse, not served): asks the system picker and reads the chosen paths back.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/** Entry point of the picker. */
public final class Matisse {

    private static Context appContext;

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new SelectionCreator(activity);
    }

    /**
     * The chosen paths: the "matisse_paths" extra when present, else the clip data or data uris;
     * content uris are copied into the app's files folder.
     */
    public static List<String> obtainPathResult(Intent data) {
        String[] paths = data.getStringArrayExtra("matisse_paths");
        if (paths != null) {
            return Arrays.asList(paths);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> result = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                result.add(path);
            }
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            File file = new File(appContext.getFilesDir(), "picked_" + System.nanoTime() + ".jpg");
            Files.copy(in, file.toPath());
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Cannot read picked image %s", uri);
            return null;
        }
    }
}
