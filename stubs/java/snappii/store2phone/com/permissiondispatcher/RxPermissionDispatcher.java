// Stand-in for the maker's permission library (snappii.store2phone.com.permissiondispatcher).
package snappii.store2phone.com.permissiondispatcher;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/** Asks for permissions and emits one PermissionsReport when the answer is known. */
public class RxPermissionDispatcher {

    private static final int REQUEST_CODE = 0x5E;

    private final RxPermissionDispatcherActivity activity;
    private String[] permissions;
    private ObservableEmitter<Object> emitter;

    public RxPermissionDispatcher(RxPermissionDispatcherActivity activity) {
        this.activity = activity;
    }

    /** Emits the report at once when all are granted or some are not in the manifest; else after the user answers. */
    public Observable<Object> requestReport(String... permissions) {
        return Observable.create(e -> {
            PermissionsReport report = new PermissionsReport(activity, permissions);
            if (report.isAllPermissionsGranted() || !report.isAllPermissionsContainsInManifest()) {
                e.onNext(report);
                e.onComplete();
                return;
            }
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            this.permissions = permissions;
            this.emitter = e;
            activity.waitingDispatcher = this;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        });
    }

    void onRequestPermissionsResult(int requestCode) {
        if (requestCode == REQUEST_CODE && emitter != null) {
            emitter.onNext(new PermissionsReport(activity, permissions));
            emitter.onComplete();
            emitter = null;
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
