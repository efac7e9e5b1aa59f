package com.solrafen.snappii.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers: shareable content URIs, MIME types, copying streams to files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** A content:// URI for the file through the app's FileProvider (authority PACKAGE.fileprovider). */
    public static Uri convertUriForFileProvider(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The content resolver's type, else the type of the file extension, else null. */
    public static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (StringUtils.isNotEmpty(extension)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            }
        }
        return type;
    }

    public static boolean isImageMimeType(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** True unless the path is an http or https URL. */
    public static boolean isLocalFile(String path) {
        return !StringUtils.startsWithIgnoreCase(path, "http://") && !StringUtils.startsWithIgnoreCase(path, "https://");
    }

    /** Copies the stream into the file (replacing it) and closes the stream. */
    public static void writeStreamToFile(InputStream in, File file) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
