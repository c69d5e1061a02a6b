/*
 * Stand-in for com.umeng.commonsdk.UMConfigure (Umeng's common SDK, on no served registry): init starts Umeng
 * analytics under the app key and channel, written to the Android log under the tag "UMLog"; nothing leaves the device.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialized = !TextUtils.isEmpty(appkey);
        Log.i("UMLog", initialized ? "init appkey " + appkey + ", channel " + channel : "init: no appkey");
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
