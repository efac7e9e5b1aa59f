// Stand-in for the maker's permission library (snappii.store2phone.com.permissiondispatcher).
package snappii.store2phone.com.permissiondispatcher;

import androidx.appcompat.app.AppCompatActivity;

/** Activity base that hands permission results to the dispatcher waiting for them. */
public class RxPermissionDispatcherActivity extends AppCompatActivity {

    RxPermissionDispatcher waitingDispatcher;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (waitingDispatcher != null) {
            RxPermissionDispatcher dispatcher = waitingDispatcher;
            waitingDispatcher = null;
            dispatcher.onRequestPermissionsResult(requestCode);
        }
    }
}
