package device;

/**
 * 设备硬件信息
 */
public class DeviceInfo {

    /**
     * 设备硬件序列号(Build.SERIAL)，隐私未同意或系统不提供时为空
     */
    public static String getDeviceSerial() {
        String serial = SystemInfo.getSerialNumber();
        return serial == null ? "" : serial;
    }
}
