package app.util;

import android.content.Context;

import app.device.DeviceIdentifier;

public class DeviceIdProvider {

    public static String getDeviceId(Context context){
        return DeviceIdentifier.getDeviceId();
    }
}
