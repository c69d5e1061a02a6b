package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.util.COMLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests the callback's missing permissions one after another through Activity.requestPermissions
 * (so the permission being asked can be described) and reports the ones still denied at the end.
 * The activity's onRequestPermissionsResult must be forwarded to handleRequestResult.
 */
public class PermissionHelper {

    private static final String TAG = "COM-PermissionHelper";
    public static final int REQUEST_CODE = 1001;

    private final Activity mActivity;
    private final PermissionCallback mCallback;
    private final List<String> pendingPermissions = new ArrayList<>();
    private final List<String> deniedPermissions = new ArrayList<>();
    private String currentPermission = "";

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public String getCurrentPermission() {
        return currentPermission;
    }

    public String[] getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        String[] permissions = mCallback.getPermissions();
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public void requestPermissions() {
        pendingPermissions.clear();
        deniedPermissions.clear();
        pendingPermissions.addAll(Arrays.asList(getMissingPermissions()));
        requestNext();
    }

    public void handleRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || currentPermission.isEmpty()) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        COMLogger.logTaggedDebug(TAG, currentPermission + " granted:" + granted);
        if (!granted) {
            deniedPermissions.add(currentPermission);
        }
        requestNext();
    }

    private void requestNext() {
        if (pendingPermissions.isEmpty()) {
            currentPermission = "";
            mCallback.onPermissionsResult(deniedPermissions.toArray(new String[0]));
            return;
        }
        currentPermission = pendingPermissions.remove(0);
        COMLogger.logTaggedDebug(TAG, "request " + currentPermission);
        mActivity.requestPermissions(new String[]{currentPermission}, REQUEST_CODE);
    }
}
