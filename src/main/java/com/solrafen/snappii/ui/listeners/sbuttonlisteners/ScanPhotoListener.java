package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.content.Context;
import android.content.Intent;

import com.solrafen.snappii.config.controls.PhotoInput;
import com.solrafen.snappii.ui.activities.ScannerActivity;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.values.SFormValue;

/**
 * Chooser entry that scans a document through the app's scanner screen; the cropped images come
 * back to the photo input as a "scanOption" result.
 */
public class ScanPhotoListener implements TitledExecutor {

    private final Context context;
    private final PhotoInput photoInput;
    private final boolean allowMultiScan;

    public ScanPhotoListener(Context context, PhotoInput photoInput, SFormValue formValue, boolean allowMultiScan) {
        this.context = context;
        this.photoInput = photoInput;
        this.allowMultiScan = allowMultiScan;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(context, ScannerActivity.class).putExtra("multi", allowMultiScan);
        ActionHelper.start(context, intent, ActionHelper.bundle(photoInput.getControlId(), "scanOption"),
                "Scanner not found on device");
    }

    @Override
    public String getTitle() {
        return Utils.getLocalString("scanOption", "Scan");
    }
}
