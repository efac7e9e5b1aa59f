/*
 * Handles a tap on an audio input: with no recording it starts recording, otherwise it offers
 * Play, Record or Clear in a dialog. Recording first asks for RECORD_AUDIO and WAKE_LOCK through
 * RxPermissionDispatcher, then starts a sound recorder activity for result with a request code
 * that ActivityResultBus ties to the control id. Playback opens the stored path with an
 * ACTION_VIEW audio intent, and Clear sets a fresh empty value on the view. The context must be an
 * Activity that is also an RxPermissionDispatcherActivity.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.AudioInput;
import com.solrafen.snappii.soundrecorder.SoundRecorderIntentBuilder;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.ui.view.SAudioInputView;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SAudioValue;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

import snappii.store2phone.com.permissiondispatcher.PermissionDialog;
import snappii.store2phone.com.permissiondispatcher.PermissionsReport;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcher;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcherActivity;

import timber.log.Timber;

public class AudioInputClickListener implements Executor {

    private final Context context;
    private final AudioInput audioInput;
    private final SAudioInputView inputView;

    public AudioInputClickListener(Context context, AudioInput audioInput, SAudioInputView inputView) {
        this.context = context;
        this.audioInput = audioInput;
        this.inputView = inputView;
    }

    @Override
    public void execute() {
        final SAudioValue value = inputView.getValue();
        // A null or empty value skips the menu and goes straight to recording.
        if (value == null || value.isEmpty()) {
            startRecord();
        } else {
            String[] choices = {Utils.getLocalString("playButton", "Play"), Utils.getLocalString("recordButton", "Record"), Utils.getLocalString("clearButton", "Clear")};
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int choice) {
                    // Indexes follow the choices array: 0 plays, 1 records and 2 clears; the
                    // Cancel button uses its own listener, so no other index arrives here.
                    switch (choice) {
                        case 0:
                            startPlaying(value);
                            break;
                        case 1:
                            startRecord();
                            break;
                        case 2:
                            clear();
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setItems(choices, dialogClickListener)
                    .setCancelable(true)
                    .setNegativeButton(Utils.getLocalString("cancelButton", "Cancel"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Replaces the view's value with a new SAudioValue for this control flagged empty; this method
     * does not delete the earlier file.
     */
    private void clear() {
        final SAudioValue value = new SAudioValue(this.audioInput.getControlId());
        value.setEmpty(true);
        this.inputView.setValue(value);
    }

    /**
     * Shown only when recording permission was refused and the platform says a rationale should be
     * shown; the dialog offers a way to open the app settings.
     */
    private void doShowRationale() {
        PermissionDialog.Builder.withContext(context)
                .setMessage("Audio permission is needed to record the sound")
                .setOpenSettingsButton(Utils.getLocalString("settingsButton", "Settings"))
                .setNegativeButtonText(Utils.getLocalString("cancelButton", "Cancel"))
                .build().showExplanation();
    }

    /**
     * Each recording gets a new file in the app's media storage, named from the current time in
     * milliseconds with an .mp4 extension; max duration and the quality ordinal come from the
     * control.
     */
    private Intent getSoundRecorderIntent() {

        final Uri uri = Uri.fromFile(InternalStorageProvider.getInstance().getAppStorage().media()
                .newFile(System.currentTimeMillis() + ".mp4"));
        return new SoundRecorderIntentBuilder(context).setMaxDuration(this.audioInput.getMaxDuration()).
                setQuality(this.audioInput.getRecordQuality().ordinal()).
                setFile(uri).
                build();
    }

    private void startIntent() {
        Intent intent = getSoundRecorderIntent();
        // A null resolveActivity result means no installed app can handle the recorder intent, so
        // only a message is shown.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            Timber.e("No sound recorders found on device");
            Toast.makeText(context, "No sound recorders found on device", Toast.LENGTH_SHORT).show();
        } else {
            // The SBundle keyed by control id is registered with the bus, and the returned request
            // code lets the result reach this control.
            SBundle sBundle = new SBundle(this.audioInput.getControlId());
            int requestCode = ActivityResultBus.getInstance().generateRequestCode(sBundle);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    private void startPlaying(SAudioValue value) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(value.getPath());
        if (StringUtils.isEmpty(uri.getScheme())) {
            uri = FileUtils.convertUriForFileProvider(context, new File(value.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "audio/*");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivity(intent);
        } else {
            Timber.e("No audio players found on device");
            Toast.makeText(context, "No audio players found on device", Toast.LENGTH_LONG).show();
        }
    }

    private void startRecord() {
        RxPermissionDispatcher dispatcher = new RxPermissionDispatcher((RxPermissionDispatcherActivity) context);
        // Outcomes: a permission missing from the manifest shows an error toast, all granted
        // starts the recorder, a refusal where a rationale is due explains, and any other refusal
        // does nothing.
        dispatcher.requestReport(Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK)
                .subscribe(o -> {
                    PermissionsReport report = (PermissionsReport) o;
                    if (!report.isAllPermissionsContainsInManifest()) {
                        Toast.makeText(context, R.string.permissionsErrorMessage, Toast.LENGTH_LONG).show();
                    } else if (report.isAllPermissionsGranted()) {
                        startIntent();
                    } else if (RxPermissionDispatcher.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.RECORD_AUDIO)) {
                        doShowRationale();
                    }
                });
    }
}
