/*
 * Handles clicks on a video input. An empty input goes straight to recording, and a filled one
 * shows a Play / Record / Clear dialog. Recording asks for the camera permission, creates a new
 * .mp4 in the app's media storage and starts a capture app through ActionHelper. The file path is
 * kept in an SBundle tagged "videoOption" for the result. Playback hands the stored path to any
 * app that can view video.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrafen.snappii.config.controls.RecordQuality;
import com.solrafen.snappii.config.controls.VideoInput;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.ui.view.SVideoInputView;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SVideoValue;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * Click action for a video input. With no value, recording starts directly; otherwise the user
 * can play, record again, or clear. The recording comes back to the view as a "videoOption"
 * result whose file path is kept under MediaStore.EXTRA_OUTPUT.
 */
public class VideoInputClickListener implements Executor {

    private final Context context;
    private final VideoInput videoInput;
    private final SVideoInputView inputView;

    public VideoInputClickListener(Context context, VideoInput videoInput, SVideoInputView inputView) {
        this.context = context;
        this.videoInput = videoInput;
        this.inputView = inputView;
    }

    @Override
    public void execute() {
        // Captured as final so the dialog callback acts on the value present when the dialog
        // opened.
        final SVideoValue value = inputView.getValue();
        if (value == null || value.isEmpty()) {
            startRecord();
            return;
        }
        // The order must match the choice indexes below: 0 plays, 1 records again, and any other
        // index clears.
        String[] choices = {Utils.getLocalString("playButton", "Play"), Utils.getLocalString("recordButton", "Record"), Utils.getLocalString("clearButton", "Clear")};
        new AlertDialog.Builder(context)
                .setItems(choices, (dialog, choice) -> {
                    if (choice == 0) {
                        play(value.getPath());
                    } else if (choice == 1) {
                        startRecord();
                    } else {
                        // Clear empties the view directly, without a confirmation step.
                        inputView.clear();
                    }
                })
                .setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), (dialog, id) -> dialog.cancel())
                .show();
    }

    private void startRecord() {
        WriteExternalStoragePermissionHelper.request(context, () -> {
            // Named by the current time in milliseconds, so each recording gets a new file rather
            // than reusing the old one.
            File file = InternalStorageProvider.getInstance().getAppStorage().media()
                    .newFile(System.currentTimeMillis() + ".mp4");
            SBundle sBundle = ActionHelper.bundle(videoInput.getControlId(), "videoOption");
            sBundle.getBundle().putString(MediaStore.EXTRA_OUTPUT, file.getAbsolutePath());
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.convertUriForFileProvider(context, file))
                    .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoInput.getRecordQuality() == RecordQuality.LOW ? 0 : 1)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A max duration of 0 or less sets no limit; a positive value is passed as the
            // duration limit, which MediaStore reads in seconds.
            if (videoInput.getMaxDuration() > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoInput.getMaxDuration());
            }
            ActionHelper.start(context, intent, sBundle, "No video recorders found on device");
        }, Manifest.permission.CAMERA);
    }

    private void play(String path) {
        // A plain path such as /storage/clip.mp4 parses with no scheme, while content: or http:
        // uris keep theirs.
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A bare file path is shared through the FileProvider; uris with a scheme are used as they are.
        if (StringUtils.isEmpty(uri.getScheme())) {
            uri = FileUtils.convertUriForFileProvider(context, new File(path));
            // The read grant lets the player open the FileProvider uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A null SBundle is passed, so nothing from playback is routed back to the view.
        ActionHelper.start(context, intent.setDataAndType(uri, "video/*"), null, "No video players found on device");
    }
}
