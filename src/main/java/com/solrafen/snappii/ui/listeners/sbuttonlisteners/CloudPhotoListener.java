/*
 * Lets the user pick images from any content provider for a control through a system chooser over
 * an openable ACTION_GET_CONTENT image intent, optionally allowing several at once. The chooser
 * starts for result with an ActivityResultBus request code tagged "cloudOption" for the control.
 * From Android 11 (R) it starts directly; on older versions it runs only through
 * WriteExternalStoragePermissionHelper, with startIntent as the callback.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.ui.view.SBundle;

import timber.log.Timber;

public class CloudPhotoListener implements TitledExecutor {

    private final Context context;
    private Control control;
    private boolean allowMultiple = false;

    public CloudPhotoListener(Context context, Control control, boolean allowMultiple) {
        this.context = context;
        this.control = control;
        this.allowMultiple = allowMultiple;
    }

    private void startIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE lets the picking app return several images; without it one image
        // comes back.
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        final SBundle sBundle = new SBundle(control.getControlId());
        sBundle.getBundle().putString("activityResultType", "cloudOption");
        final int requestCode = ActivityResultBus.getInstance().generateRequestCode(sBundle);
        final Activity activity = (Activity) context;
        // The chooser has an empty title and is checked for a handler before launch, so a device
        // without image sources gets a toast instead.
        Intent chooserIntent = Intent.createChooser(intent, "");
        if (chooserIntent.resolveActivity(context.getPackageManager()) == null) {
            Timber.e("No image sources found on device");
            Toast.makeText(context, "No image sources found on device", Toast.LENGTH_LONG).show();
        } else {
            activity.startActivityForResult(chooserIntent, requestCode);
        }
    }

    @Override
    public void execute() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startIntent();
        } else {
            WriteExternalStoragePermissionHelper.checkPermission(context, new Runnable() {
                @Override
                public void run() {
                    startIntent();
                }
            });
        }
    }

    @Override
    public String getTitle() {
        // Returns a fixed English title rather than a localized string.
        return "From cloud storage";
    }
}
