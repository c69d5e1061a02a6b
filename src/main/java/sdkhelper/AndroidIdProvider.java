package sdkhelper;

import app.device.DeviceIdentifiers;

/**
 * 设备的 AndroidID（Settings.Secure.ANDROID_ID），读取交给 DeviceIdentifiers
 */
public class AndroidIdProvider {

    public static String getAndroidIdValue() {
        return DeviceIdentifiers.getAndroidId();
    }
}
