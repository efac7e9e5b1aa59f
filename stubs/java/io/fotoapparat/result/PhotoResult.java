// Stand-in for Fotoapparat's PhotoResult (io.fotoapparat.result).
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;
import timber.log.Timber;

/** A taken shot: a one-colour picture of the shot size. */
public class PhotoResult {

    private final int width;
    private final int height;
    private final int colour;

    public PhotoResult(int width, int height, int colour) {
        this.width = width;
        this.height = height;
        this.colour = colour;
    }

    /** Writes the shot to the file as a JPEG. */
    public PendingResult<Unit> saveToFile(File file) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return new PendingResult<>(Unit.INSTANCE);
        } catch (IOException e) {
            Timber.e(e, "Cannot save photo to %s", file);
            return new PendingResult<>(null);
        }
    }
}
