// Stand-in for id.zelory Compressor (the API called is not the served one): scales an image down and writes a JPEG.
package id.zelory.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Image compressor. */
public class Compressor {

    private int maxSize;

    /** Longest side in pixels; 0 keeps the size. */
    public Compressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /** Writes source, scaled so its longer side is at most maxSize (never up), to dest as a quality 80 JPEG. */
    public File compressToFile(File source, File dest) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longer > maxSize) {
            float scale = (float) maxSize / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                throw new IOException("Cannot write image " + dest);
            }
        }
        return dest;
    }
}
