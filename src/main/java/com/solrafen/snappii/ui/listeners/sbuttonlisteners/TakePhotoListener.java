/*
 * Captures photos for a control once the camera permission is granted. In multi-scan mode it opens
 * MultiScanCamera. Otherwise it creates a new .jpg file in the app's photo storage and asks an
 * external camera app to write into it. Either way the launch goes through ActionHelper with an
 * SBundle tagged by the control id and "takePhotoOption", so the result can be routed back to the
 * control.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.storage.InternalStorageProvider;
import com.solrafen.snappii.ui.activities.MultiScanCamera;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.utils.FileUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;

import java.io.File;

/**
 * Takes one photo with the device camera app into a new app photo file, or several through
 * MultiScanCamera at the given resolution. Asks for the camera permission first.
 */
public class TakePhotoListener implements TitledExecutor {

    private final Context context;
    private final Control control;
    private final boolean allowMultiScan;
    private final int maxWidth;

    public TakePhotoListener(Context context, Control control, boolean allowMultiScan, SFormValue formValue, int maxWidth) {
        this.context = context;
        this.control = control;
        this.allowMultiScan = allowMultiScan;
        this.maxWidth = maxWidth;
    }

    @Override
    public void execute() {
        // startCamera runs only after the permission is granted; a denial ends without any
        // message.
        WriteExternalStoragePermissionHelper.request(context, this::startCamera, Manifest.permission.CAMERA);
    }

    private void startCamera() {
        SBundle sBundle = ActionHelper.bundle(control.getControlId(), "takePhotoOption");
        Intent intent;
        if (allowMultiScan) {
            intent = new Intent(context, MultiScanCamera.class).putExtra("formValue", maxWidth);
        } else {
            // The file name is the current time in milliseconds, so each capture gets its own
            // file.
            File file = InternalStorageProvider.getInstance().getAppStorage().photos()
                    .newFile(System.currentTimeMillis() + ".jpg");
            // The absolute path is kept in the SBundle so the result handler knows which file to
            // read. The camera app only receives a FileProvider uri with read and write grants.
            sBundle.getBundle().putString(MediaStore.EXTRA_OUTPUT, file.getAbsolutePath());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.convertUriForFileProvider(context, file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The last argument is the message ActionHelper.start is given for when no app handles the
        // intent.
        ActionHelper.start(context, intent, sBundle, "No camera apps found on device");
    }

    @Override
    public String getTitle() {
        return Utils.getLocalString("takePhotoOption", "Take photo");
    }
}
