/*
 * Lazily created single instance of a BasePermissionManager subclass, with a private constructor
 * and volatile double-checked creation. It returns the base class's set with phone state and
 * external write added, read storage on API 16 and above, and the install-unknown-apps permission
 * on API 23 and above.
 */
package com.common.common.permission;

import permissions.BasePermissionManager;

import android.Manifest;
import android.os.Build;

import androidx.annotation.Keep;

import java.util.Set;

@Keep
public class ReplaceManagerTest extends BasePermissionManager {

    private static volatile ReplaceManagerTest replacemanager;

    private ReplaceManagerTest() {

    }

    public static ReplaceManagerTest getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManagerTest.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManagerTest();
                }
            }
        }
        return replacemanager;
    }

    @Override
    public Set<String> getPermissions() {

        // The extra permissions are added to the set returned by the base class; this set is the
        // one returned.
        Set<String> set = super.getPermissions();

        set.add(Manifest.permission.READ_PHONE_STATE);
        set.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            set.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        //安装未知应用权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            set.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }

        return set;
    }
}
