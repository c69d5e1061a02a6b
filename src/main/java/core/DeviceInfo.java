package core;

import android.content.Context;

public class DeviceInfo {

    public static int getDeviceSceenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceSceenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
