package com.common.route.permission;

import android.app.Activity;

import permissions.PermissionCallback;
import permissions.PermissionResultListener;

import provider.BaseProvider;

public interface PermissionRequestProvider extends BaseProvider {

    void checkRequestPermission(Activity act, PermissionResultListener permissionResultListener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void requestPermission(PermissionCallback mPermissionListener);

    void requestPermissionWithFrequencyLimit(PermissionCallback mPermissionListener);
}
