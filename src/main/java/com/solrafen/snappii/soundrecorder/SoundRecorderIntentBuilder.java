/*
 * Collects the file, length limit and quality for SoundRecorderActivity and puts them into the
 * intent it reads them from: the file as data, the limit as the standard duration-limit extra, and
 * the quality under the activity's own key.
 */
package com.solrafen.snappii.soundrecorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the intent that opens the app's sound recorder screen.
 */
public class SoundRecorderIntentBuilder {

    private final Context context;
    private Uri file;
    private int maxDuration;
    private int quality;

    public SoundRecorderIntentBuilder(Context context) {
        this.context = context;
    }

    public SoundRecorderIntentBuilder setFile(Uri file) {
        this.file = file;
        return this;
    }

    /**
     * Seconds; 0 means no limit.
     */
    public SoundRecorderIntentBuilder setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    /**
     * Record quality ordinal (low, medium, high).
     */
    public SoundRecorderIntentBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Intent build() {
        // Quality is always put, so a builder that never set it sends 0 and the recorder uses
        // 32000 bit/s, not its own default of index 1.
        return new Intent(context, SoundRecorderActivity.class)
                .setData(file)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration)
                .putExtra(SoundRecorderActivity.EXTRA_QUALITY, quality);
    }
}
