package com.common.newstatistic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Device facts the statistics SDK sends with events: OS version, carrier, manufacturer, brand, model and the
 * current network type.
 */
public class SystemInformation {

    private static SystemInformation instance;

    private final Context context;

    private SystemInformation(Context context) {
        this.context = context;
    }

    public static synchronized SystemInformation getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new SystemInformation(app != null ? app : context);
        }
        return instance;
    }

    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("_os_ver", Build.VERSION.RELEASE);
        info.put("_carrier", getCarrier());
        info.put("_mfr", Build.MANUFACTURER);
        info.put("_brand", Build.BRAND);
        info.put("_dev_model", Build.MODEL);
        return info;
    }

    public String getNetworkType() {
        return NetworkUtils.getNetworkType(context);
    }

    private String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm != null ? tm.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }
}
