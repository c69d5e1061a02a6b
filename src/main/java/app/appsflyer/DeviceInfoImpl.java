/*
 * Answers device, SIM, Wi‑Fi and network queries for the DeviceInfoProvider interface, wrapping
 * each platform read so that failures become an empty string, null or false instead of an
 * exception. The MAC address path picks a source by Android API level and falls through interface
 * lookups, a shell command and a fixed string. One of its branches reads a system file on a
 * background executor and stores the result in app config, so its first call returns empty and
 * later calls return the stored value. Telephony identifiers are gated by PrivacyGate and kept in
 * static caches once fetched, shared by all instances. The country code falls back from SIM to
 * network or MCC lookup, and then to the app locale.
 */
package app.appsflyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.route.deviceinfo.DeviceInfoProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import app.context.AppHelper;
import consent.PrivacyGate;
import app.util.COMLogger;

public class DeviceInfoImpl implements DeviceInfoProvider {


    /**
     * Scans interfaces in enumeration order and returns the first one whose hardware address
     * formats to a non-null string, so interfaces without a hardware address are skipped. It
     * returns null when no interface list is available or no interface has an address. An
     * exception on one interface is logged and the scan moves on to the next.
     */
    private static String getMacFromNetworkInterfaces() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (interfaces == null) {
            return null;
        }
        String mac = null;
        while (interfaces.hasMoreElements()) {
            NetworkInterface netInterface = interfaces.nextElement();
            try {
                mac = formatMacBytes(netInterface.getHardwareAddress());
                if (mac != null) {
                    break;
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return mac;
    }


    /**
     * Writes each byte as two uppercase hex digits followed by a colon, then removes the final
     * colon: for bytes {0x0A, 0xFF} the builder holds "0A:FF:" and the result is "0A:FF".
     * Formatting a Byte with %X treats negative values as unsigned, so no sign appears. Null or
     * empty input gives null, which the caller uses to skip that interface.
     */
    private static String formatMacBytes(byte[] macBytes) {
        if (macBytes == null || macBytes.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : macBytes) {
            builder.append(String.format(Locale.ENGLISH, "%02X:", b));
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    /**
     * Public entry point for reading a whole text file into a string; any open or read error is
     * passed to the caller.
     */
    public static String readFile(String path) throws Exception {
        return readFileContent(path);

    }

    /**
     * 读取路径中的文件，输出字符串
     */
    private static String readFileContent(String path) throws Exception {
        String fileString;
        try {
            FileReader reader = new FileReader(path);
            fileString = readAll(reader);
            reader.close();
        } catch (Exception e) {
            throw e;
        }
        return fileString;
    }

    /**
     * Picks a source by API level. Below 23 it reads WifiInfo. On 23 it uses the stored value from
     * getMacFromSysFile. From 24 through 33 it tries the interface bound to the first IPv4
     * address, then any interface with a hardware address, then busybox output. Above 33 it
     * returns a fixed string. Each later source is tried only when the earlier one gave null or
     * empty.
     */
    private static String getMacAddress() {
        String address;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppHelper.logMessage("MacAddress", "6.0以下");
            address = getMacFromWifiInfo();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppHelper.logMessage("MacAddress", "6.0以上7.0以下");
            address = getMacFromSysFile();
        } else if (Build.VERSION.SDK_INT <= 33) {
            AppHelper.logMessage("MacAddress", "7.0以上");
            String macMC = getMacByInetAddress();
            if (!TextUtils.isEmpty(macMC)) {
                AppHelper.logMessage("MacAddress", "7.0以上1");
                address = macMC;
            } else {
                String mac = getMacFromNetworkInterfaces();
                if (!TextUtils.isEmpty(mac)) {
                    AppHelper.logMessage("MacAddress", "7.0以上2");
                    address = mac;
                } else {
                    mac = getMacFromBusybox();
                    if (!TextUtils.isEmpty(mac)) {
                        AppHelper.logMessage("MacAddress", "7.0以上3");
                        address = mac;
                    } else {
                        // Reached when all three lookups come back empty; it is the same fixed
                        // string used above API 33.
                        address = "02:00:00:00:00:00";
                    }
                }
            }
        } else {
            address = "02:00:00:00:00:00";
        }
        return address;
    }

    /**
     * 执行命令并且输出结果
     */
    private static String execAndFindLine(String cmd, String findStr) {
        // Runs cmd and reads its stdout line by line, returning the first line that contains
        // findStr. Non-matching lines are concatenated into outStr, but that text is returned only
        // when starting or reading the process throws.
        String outStr = "";
        String temp;
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            while (true) {
                temp = input.readLine();
                // returns null when the stream ends without a matching line
                if (temp == null || temp.contains(findStr)) {
                    return temp;
                }
                outStr += temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outStr;
    }

    /**
     * Runs "busybox ifconfig" and takes the text after the first "HWaddr" on the matching line.
     * When no line matches, execAndFindLine returns null and a string resource is used instead.
     * When the command fails to run, its partial output or an empty string comes back unchanged.
     */
    private static String getMacFromBusybox() {
        String address = "";
        String busybox = "busybox ifconfig";
        String ifconfig = "HWaddr";
        String cmd;
        cmd = busybox;
        String conent = execAndFindLine(cmd, ifconfig);
        if (conent == null) {
            address = AppHelper.getApplication().getString(R.string.str_mac_address);
        } else {
            if (conent.length() > 0 && conent.contains(ifconfig)) {
                // "HWaddr" is 6 characters long, so the substring starts right after the marker
                // and stops one character before the end of the line; any space between the marker
                // and the address is kept.
                address = conent.substring(conent.indexOf(ifconfig) + 6, conent.length() - 1);
            } else {
                address = conent;
            }
        }
        return address;
    }

    /**
     * Finds the interface that owns the first non-loopback IPv4 address and formats its hardware
     * address as colon-separated uppercase hex. Each byte is masked with 0xFF so negative bytes
     * become 0–255, and a single hex digit gets a leading "0": byte 0x0A gives "a", is padded to
     * "0a", and the final uppercase turns it into "0A". Any exception along the way, including
     * when no matching address or interface is found, leaves the result null, so getMacAddress
     * tries the next source.
     */
    private static String getMacByInetAddress() {
        String macSerial = null;
        try {
            byte[] mac = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                String str = Integer.toHexString(mac[i] & 0xFF);
                // 0 + str is int-to-string concatenation, which prepends the character "0".
                buf.append(str.length() == 1 ? 0 + str : str);

            }
            macSerial = buf.toString().toUpperCase();
        } catch (Exception io) {
        }
        return macSerial;
    }

    /**
     * Returns the first address that is not loopback and has no colon in its text form, which
     * excludes IPv6 addresses. It returns null if none is found or the enumeration fails.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//遍历所有的网络接口
                NetworkInterface ni = en_netInterface.nextElement();
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到每一个网络接口绑定的所有ip
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // Resetting ip to null on a rejected address keeps a skipped loopback or IPv6
                    // value from escaping when an interface's list runs out; the outer null check
                    // then moves on to the next interface.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }



    /**
     * Reads the MAC reported by the current Wi‑Fi connection. Any failure is logged and yields an
     * empty string, while a null from WifiInfo passes through unchanged.
     */
    private static String getMacFromWifiInfo() {
        String macAddress = "";
        try {
            WifiManager wifiMan = (WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            AppHelper.logMessage("----->NetInfoManager", "getLocalMacAddressFromWifiInfo:" + e.toString());
        }
        return macAddress;
    }

    /**
     * Copies the reader into a string in 4096-character chunks until read returns -1.
     */
    private static String readAll(Reader rd) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int count = rd.read(buffer);
        while (count >= 0) {
            sb.append(buffer, 0, count);
            count = rd.read(buffer);
        }
        return sb.toString();
    }

    /**
     * 获取本机IP<br>
     */
    private static String getLocalHostAddress() {
        // Returns the first address across all interfaces that is neither loopback nor link-local;
        // unlike getLocalInetAddress, this may be an IPv6 address. It returns an empty string when
        // no address qualifies or the enumeration fails.
        try {
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 将Int类型IP转换为127.0.0.1格式
     */
    private static String intToIpString(int i) {
        // Treats the lowest byte as the first octet, matching the byte order of
        // WifiInfo.getIpAddress: 0x0100A8C0 gives 192.168.0.1.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Returns the saved MAC address; if none is saved yet, reads it in the background
     * and saves it for later calls, returning an empty string for now.
     */
    private static String getMacFromSysFile() {
        // Once a value is saved under "MacAddress", it is returned on every later call without
        // reading again.
        String savedMac = AppHelper.getConfigString("MacAddress", "");
        if (!TextUtils.isEmpty(savedMac)) {
            return savedMac;
        }
        // The read runs on the app executor, so this call returns before the value is known. The
        // first call, and any call made before the task finishes, returns an empty string; each of
        // those calls also starts another task.
        AppHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputStreamReader ir = null;
                LineNumberReader input = null;
                try {
                    // Takes the first line of the wlan0 address file, trimmed. If that gives
                    // nothing, the eth0 address file is read whole, uppercased and cut to 17
                    // characters, the length of six hex pairs with five colons such as
                    // "AA:BB:CC:DD:EE:FF". If that file is missing or shorter than 17 characters,
                    // the exception is caught and nothing is stored, so a later call retries.
                    Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                    ir = new InputStreamReader(pp.getInputStream());
                    input = new LineNumberReader(ir);
                    String macSerial = "";
                    String str = "";
                    while (str != null) {
                        str = input.readLine();
                        if (str != null) {
                            macSerial = str.trim();
                            break;
                        }
                    }
                    AppHelper.putConfigString("MacAddress",
                            TextUtils.isEmpty(macSerial)
                                    ? readFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17)
                                    : macSerial);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing both readers in finally releases them whether or not the read or
                    // store step threw.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ir != null) {
                        try {
                            ir.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return "";
    }


    /**
     * Null means not yet fetched. Once set to a non-null value, including empty, it is returned
     * without querying telephony again. The field is static, so the value is shared by all
     * instances.
     */
    private static String simSerialCache = null;

    /**
     * Same rule as the SIM serial cache: null until fetched, then reused for every later call.
     */
    private static String subscriberIdCache = null;

    @Override
    public String getSimSerialNumber() {
        // From API 29 onward returns empty without touching the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        // Without privacy consent, returns empty and leaves the cache unset, so a call made after
        // consent still fetches.
        if (PrivacyGate.isPrivacyAllowed()) {
            if (simSerialCache == null) {
                String simSerialNumber = "";
                // When phone info is restricted, the empty string is cached and returned on later
                // calls.
                if (!PrivacyGate.isPhoneInfoRestricted()) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                        simSerialNumber = telephonyManager.getSimSerialNumber();
                        // Keeps at most the first 20 characters. A null from telephony is stored
                        // as null, so the next call queries again.
                        if (simSerialNumber != null && simSerialNumber.length() > 20) {
                            simSerialNumber = simSerialNumber.substring(0, 20);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return simSerialCache = simSerialNumber;
            } else {
                return simSerialCache;
            }
        }
        return "";

    }

    @Override
    public String getSubscriberId() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        if (PrivacyGate.isPrivacyAllowed()) {
            if (subscriberIdCache == null) {
                String subScriberId = "";
                if (!PrivacyGate.isPhoneInfoRestricted()) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                        subScriberId = telephonyManager.getSubscriberId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null from telephony becomes empty before caching, so unlike the SIM serial it
                // is not queried again.
                if (subScriberId == null) {
                    subScriberId = "";
                }
                return subscriberIdCache = subScriberId;
            } else {
                return subscriberIdCache;
            }
        }
        return "";
    }

    @Override
    public String getMac() {
        String mac = getMacAddress();
        if (mac != null && mac.length() > 17) {
            // Values longer than 17 characters are cut to their first 16 characters.
            mac = mac.substring(0, 16);
        }
        return mac;
    }

    /**
     * Null until fetched; after that the stored value, including an empty one, is returned on
     * every later call.
     */
    private static String deviceIdCache = null;

    @Override
    public String getDeviceId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String deviceId = "";

        // Without privacy consent, the initial empty string is returned and the cache stays null.
        if (PrivacyGate.isPrivacyAllowed()) {
            if (deviceIdCache == null) {
                if (!PrivacyGate.isPhoneInfoRestricted()) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                        deviceId = telephonyManager.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (deviceId == null) {
                    deviceId = "";
                }
                deviceIdCache = deviceId;
            } else {
                return deviceIdCache;
            }
        }
        return deviceId;
    }

    @SuppressLint("PrivateApi")
    private static String getCountryByMcc() {
        String countryCode = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            String system_mcc = (String) method.invoke(clazz, "ro.cdma.home.operator.numeric");
            int mcc = Integer.parseInt(system_mcc.substring(0, 3));
            switch (mcc) {
                case 232:
                    countryCode = "AT";
                    break;
                case 204:
                    countryCode = "NL";
                    break;
                case 455:
                    countryCode = "MO";
                    break;
                case 450:
                    countryCode = "KR";
                    break;
                case 310:
                case 311:
                case 312:
                case 316:
                    countryCode = "US";
                    break;
                case 255:
                    countryCode = "UA";
                    break;
                case 262:
                    countryCode = "DE";
                    break;
                case 460:
                    countryCode = "CN";
                    break;
                case 247:
                    countryCode = "LV";
                    break;
                case 414:
                    countryCode = "MM";
                    break;
                case 283:
                    countryCode = "AM";
                    break;
                case 330:
                    countryCode = "PR";
                    break;
                case 434:
                    countryCode = "UZ";
                    break;
                case 634:
                    countryCode = "SD";
                    break;
                case 619:
                    countryCode = "SL";
                    break;
                default:
                    countryCode = null;
            }
        } catch (Exception e) {
        }
        return countryCode;

    }

    /**
     * Tries the sources in order and returns the first value of exactly two characters,
     * lowercased: SIM country ISO; then the MCC table for CDMA phones or the network country ISO
     * otherwise; then the country of the app's first configured locale. An exception from
     * telephony skips straight to the locale step. The locale result is lowercased and returned
     * whatever its length, so it may be empty.
     */
    @Override
    public String getOsCountryCode() {

        if (!PrivacyGate.isPrivacyAllowed()) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String simCountry = tm.getSimCountryIso();
                if (simCountry != null && simCountry.length() == 2) {
                    return simCountry.toLowerCase();
                }

                String countryCode = null;
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    countryCode = getCountryByMcc();
                } else {
                    countryCode = tm.getNetworkCountryIso();
                }
                if (countryCode != null && countryCode.length() == 2) {
                    return countryCode.toLowerCase();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String countryCode = "";
        // The locale list is read from API 24; older versions use the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryCode = AppHelper.getApplication().getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCode = AppHelper.getApplication().getResources().getConfiguration().locale.getCountry();
        }
        if (countryCode.length() == 2) {
            return countryCode.toLowerCase();
        }
        return countryCode.toLowerCase();
    }

    /**
     * Empty without privacy consent; otherwise the TelephonyManager value is passed through, or
     * empty on failure.
     */
    @Override
    public String getSimOperatorName() {

        if (!PrivacyGate.isPrivacyAllowed()) {
            return "";
        }
        String simOperatorName = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            simOperatorName = telephonyManager.getSimOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simOperatorName;
    }

    /**
     * Not gated by privacy; a null result or a failed lookup becomes an empty string.
     */
    @Override
    public String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(AppHelper.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * BSSID of the current Wi‑Fi connection; empty on failure, while a null from WifiInfo is
     * passed through.
     */
    @Override
    public String getBasicServiceSetID() {
        String bssid = "";
        try {
            WifiManager wifiMan = (WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            bssid = wifiInfo.getBSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bssid;
    }

    /**
     * SSID of the current Wi‑Fi connection; empty on failure, while a null from WifiInfo is passed
     * through.
     */
    @Override
    public String getServiceSetID() {
        String ssid = "";
        try {
            WifiManager wifiMan = (WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * The RSSI integer is turned into decimal text, so -55 becomes "-55"; the result is empty only
     * when the lookup fails.
     */
    @Override
    public String getReceivedSignalStrengthIndicator() {
        String strenth = "";
        try {
            WifiManager wifiMan = (WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            strenth = wifiInfo.getRssi() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strenth;
    }

    @Override
    public String getNetworkOperatorName() {
        String name = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

            name = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Build.SERIAL is read only with privacy consent; null or "unknown" in any letter case becomes
     * empty.
     */
    @Override
    public String getHardwareSerialNumber() {
        String number = "";
        if (PrivacyGate.isPrivacyAllowed()) {
            try {
                number = Build.SERIAL;
            } catch (Exception e) {
            }
            if (number == null || number.equalsIgnoreCase("unknown")) {
                number = "";
            }
        } else {
            number = "";
        }

        return number;
    }

    @Override
    public String getLine1Number() {
        String line1Number = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            line1Number = telephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return line1Number;
    }

    /**
     * Chooses by active network type. Wi‑Fi decodes the Wi‑Fi IPv4 integer with intToIpString.
     * Mobile scans interfaces with getLocalHostAddress. Any other type, or no active network,
     * returns empty.
     */
    @Override
    public String getIpAddress() {
        NetworkInfo info = ((ConnectivityManager) AppHelper.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String IP = "";
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) AppHelper.getApplication().getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                IP = intToIpString(ipAddress);
                COMLogger.logSdkDebug("wifi_ip地址为------" + IP);
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                IP = getLocalHostAddress();
                COMLogger.logSdkDebug("本地ip-----" + IP);
            }

        }

        return IP;

    }

    /**
     * False when the telephony service lookup or the call fails.
     */
    @Override
    public boolean isNetworkRoaming() {
        boolean roaming = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            roaming = telephonyManager.isNetworkRoaming();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roaming;
    }

    /**
     * Empty without privacy consent; otherwise the SIM operator code from TelephonyManager, or
     * empty on failure.
     */
    @Override
    public String getSimOperator() {

        if (!PrivacyGate.isPrivacyAllowed()) {
            return "";
        }

        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return operator;


    }
}
