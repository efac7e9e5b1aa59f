// Stand-in for the maker's permission library (snappii.store2phone.com.permissiondispatcher).
package snappii.store2phone.com.permissiondispatcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Whether the asked permissions are declared in the manifest and granted, read when the report is made. */
public class PermissionsReport {

    private final boolean allInManifest;
    private final boolean allGranted;

    public PermissionsReport(Context context, String... permissions) {
        List<String> declared = Collections.emptyList();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared = Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: nothing counts as declared
        }
        boolean inManifest = true;
        boolean granted = true;
        for (String permission : permissions) {
            inManifest &= declared.contains(permission);
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        allInManifest = inManifest;
        allGranted = granted;
    }

    public boolean isAllPermissionsContainsInManifest() {
        return allInManifest;
    }

    public boolean isAllPermissionsGranted() {
        return allGranted;
    }
}
