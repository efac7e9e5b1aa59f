/*
 * Requests runtime permissions through RxPermissionDispatcher and runs a callback once all of them
 * are granted. The context must be an RxPermissionDispatcherActivity, since it is cast to one. If
 * any requested permission is missing from the manifest, a long toast appears; if any is denied,
 * nothing happens.
 */
package com.solrafen.snappii.ui.listeners.sbuttonlisteners;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.snappii_corp.my_daily_report_app.R;

import snappii.store2phone.com.permissiondispatcher.PermissionsReport;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcher;
import snappii.store2phone.com.permissiondispatcher.RxPermissionDispatcherActivity;

/**
 * Asks for permissions through the hosting RxPermissionDispatcherActivity and runs an action once
 * they are granted. A denial ends silently; permissions missing from the manifest show a toast.
 */
public class WriteExternalStoragePermissionHelper {

    private WriteExternalStoragePermissionHelper() {
    }

    public static void checkPermission(Context context, Runnable onGranted) {
        // Shortcut that requests only the storage write permission.
        request(context, onGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void request(Context context, Runnable onGranted, String... permissions) {
        // requestReport emits a report that is cast to PermissionsReport. The manifest check comes
        // first, so onGranted does not run while any requested permission is absent from the
        // manifest.
        new RxPermissionDispatcher((RxPermissionDispatcherActivity) context).requestReport(permissions)
                .subscribe(o -> {
                    PermissionsReport report = (PermissionsReport) o;
                    if (!report.isAllPermissionsContainsInManifest()) {
                        Toast.makeText(context, R.string.permissionsErrorMessage, Toast.LENGTH_LONG).show();
                    } else if (report.isAllPermissionsGranted()) {
                        onGranted.run();
                    }
                });
    }
}
