package permissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import app.context.AppHelper;
import app.util.COMLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs: the dangerous permissions its manifest requests.
 */
public class PermissionConfig {

    private static final String TAG = "COM-PermissionConfig";

    public static String[] getRequiredPermissions() {
        List<String> result = new ArrayList<>();
        Context context = AppHelper.getApplication();
        if (context == null) {
            return new String[0];
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    try {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                        if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                                == PermissionInfo.PROTECTION_DANGEROUS) {
                            result.add(permission);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        COMLogger.logTaggedDebug(TAG, "unknown permission:" + permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            COMLogger.logErrorTagged(TAG, "read manifest permissions failed:" + e.getMessage());
        }
        return result.toArray(new String[0]);
    }
}
