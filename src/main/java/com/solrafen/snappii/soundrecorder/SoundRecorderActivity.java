/*
 * Shows one button that starts recording and, when pressed again, stops it; whether recorder is
 * non-null is the state that tells the two apart. The quality, the length limit in seconds and the
 * output file all come from the launching intent. Stopping, whether by the button or by the length
 * limit, releases the recorder and finishes the screen, with RESULT_OK only when the stop
 * succeeded.
 */
package com.solrafen.snappii.soundrecorder;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;

import timber.log.Timber;

/**
 * The app's sound recorder: records the microphone into the given file, up to the max duration,
 * and returns the file.
 */
public class SoundRecorderActivity extends Activity {

    static final String EXTRA_QUALITY = "quality";
    private static final int[] BIT_RATES = {32000, 64000, 128000};

    private MediaRecorder recorder;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button = new Button(this);
        button.setText("Record");
        button.setOnClickListener(v -> {
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
        setContentView(button);
    }

    private void startRecording() {
        Intent intent = getIntent();
        // Clamps the quality into the table: 1 (the default) gives 64000 bit/s, 5 gives index 2
        // and 128000, and -1 gives index 0 and 32000.
        int quality = Math.max(0, Math.min(BIT_RATES.length - 1, intent.getIntExtra(EXTRA_QUALITY, 1)));
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and its settings,
            // then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioEncodingBitRate(BIT_RATES[quality]);
            // Converts seconds to milliseconds; with no extra the limit is 0, which MediaRecorder
            // treats as no limit.
            recorder.setMaxDuration(intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0) * 1000);
            recorder.setOutputFile(intent.getData().getPath());
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording();
                }
            });
            recorder.prepare();
            recorder.start();
            button.setText("Stop");
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Cannot record");
            Toast.makeText(this, "Cannot record", Toast.LENGTH_LONG).show();
            // Released and cleared so that the button can try again with a new recorder.
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
            Uri file = getIntent().getData();
            setResult(RESULT_OK, new Intent().setData(file).putExtra("path", file.getPath()));
        } catch (RuntimeException e) {
            Timber.e(e, "Recording failed");
        }
        recorder.release();
        recorder = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
