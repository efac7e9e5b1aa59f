/*
 * Menu action that lets the user pick images from the gallery for a control. With multiple
 * selection on, it first requests the media-read permission that fits the running Android version
 * and then opens the Matisse picker; otherwise it sends an ACTION_PICK image intent without a
 * permission request. Both paths register an SBundle with the control id and the
 * "chooseLibraryOption" result type on ActivityResultBus and start with its request code, so the
 * result is routed back to the control. The context must be an Activity, and for multiple
 * selection also an RxPermissionDispatcherActivity.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.widget.Toast;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.application.activityresultbus.ActivityResultBus;
import com.solrafen.snappii.config.controls.Control;
import com.solrafen.snappii.ui.view.MultiplePhotoInput.GlideEngine;
import com.solrafen.snappii.ui.view.SBundle;
import com.solrafen.snappii.utils.RxPermissionDispatcherCustom;
import com.solrafen.snappii.utils.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import snappii.store2phone.com.permissiondispatcher.PermissionsReport;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcherActivity;

import timber.log.Timber;

public class ChooseFromLibraryListener implements TitledExecutor {

    private final Context context;
    private final Control control;
    /**
     * True selects the permission-checked multi-image picker, false the single-image ACTION_PICK
     * path.
     */
    private final boolean allowMultiScan;

    public ChooseFromLibraryListener(Context context, Control control, boolean allowMultiScan) {
        this.context = context;
        this.control = control;
        this.allowMultiScan = allowMultiScan;
    }

    @Override
    public void execute() {
        if (allowMultiScan) {
            checkPermissionPrivate();
        } else {
            executeSingle();
        }
    }

    private void checkPermissionPrivate() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; earlier versions request
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void checkPermissions(String... permissions) {
        RxPermissionDispatcherCustom dispatcher = new RxPermissionDispatcherCustom((RxPermissionDispatcherActivity) context);
        dispatcher.requestReport(permissions).subscribe(this::processPermissionReport);
    }

    /**
     * A refused permission that is declared in the manifest falls through both branches, so
     * nothing happens.
     */
    public void processPermissionReport(PermissionsReport report) {
        if (!report.isAllPermissionsContainsInManifest()) {
            Toast.makeText(context, R.string.permissionsErrorMessage, Toast.LENGTH_LONG).show();
        } else if (report.isAllPermissionsGranted()) {
            executeMultiple();
        }
    }

    public void executeSingle() {
        final SBundle sBundle = new SBundle(control.getControlId());
        // The result type "chooseLibraryOption" marks the source, differing from "cloudOption"
        // used by CloudPhotoListener.
        sBundle.getBundle().putString("activityResultType", "chooseLibraryOption");
        final int requestCode = ActivityResultBus.getInstance().generateRequestCode(sBundle);
        final Intent intent = getIntentLibrary();
        final Activity activity = (Activity) context;
        // With no gallery app to take ACTION_PICK, only an error is logged and shown.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Timber.e("Library not found on device");
            Toast.makeText(context, "Library not found on device", Toast.LENGTH_LONG).show();
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void executeMultiple() {
        final SBundle sBundle = new SBundle(control.getControlId());
        sBundle.getBundle().putString("activityResultType", "chooseLibraryOption");
        final int requestCode = ActivityResultBus.getInstance().generateRequestCode(sBundle);
        final Activity activity = (Activity) context;
        // Matisse shows images only, numbers the picks, allows at most 10, stays in portrait and
        // loads thumbnails with GlideEngine, returning through the bus request code.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(10)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /**
     * Protected so a subclass can supply a different pick intent for the single-image path.
     */
    protected Intent getIntentLibrary() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    @Override
    public String getTitle() {
        return Utils.getLocalString("chooseLibraryOption", "Choose from library");
    }
}
