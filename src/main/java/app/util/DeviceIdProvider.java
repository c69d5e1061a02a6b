/*
 * Returns DeviceIdentifiers.getDeviceId() and ignores the context argument.
 */
package app.util;

import android.content.Context;

import app.device.DeviceIdentifiers;

public class DeviceIdProvider {

    public static String getDeviceId(Context context){
        return DeviceIdentifiers.getDeviceId();
    }
}
