/*
 * Collects device, locale, memory, CPU and carrier facts, and caches most of them in static fields
 * after the first read so later calls skip the system query. A device id is found in three steps:
 * an in-memory value on AppHelper, then a stored preference, then a value derived from the secure
 * Android id or the subscriber id. The result is written back to both stores. The online country
 * code works the same way: a stored preference is returned at once, otherwise a Volley GET fetches
 * the code, stores it lowercased and passes it to the callback. Environment probes (emulator build
 * values, the qemu property, su binaries) return booleans, and the emulator check also reports its
 * reason through BaseHelper.
 */
package com.common.common.utils;

import app.context.AppHelper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseHelper;
import com.common.common.Channel;
import com.common.common.HostConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceInfo;
import device.SystemInfo;

import app.device.DeviceIdentifiers;
import app.util.ChannelUtil;
import app.util.CommonUtil;
import app.util.COMLogger;
import app.util.DeviceIdProvider;
import app.util.PreferenceStore;

/**
 * 设备工具类
 */
public class DevicesUtils {

    /**
     * Tag prefix shared by every tagged debug and error log line written from this class.
     */
    private static final String CLASS_TAG = "COM-" + DevicesUtils.class.getSimpleName();

    public static String getDeviceId() {
        // Passes false, so a missing serial never throws or shows a toast; a random UUID is
        // generated and persisted instead.
        return getOrCreateDeviceId(false);
    }

    /**
     * 在线更新一次
     * 如果为空，尝试更新
     * 如果不为空，返回
     */
    public static void fetchOnlineCountryCode(final CountryCodeCallback callback) {
        COMLogger.logTaggedDebug(CLASS_TAG, "getOnlineOsCountryCode");
        // An empty string means no code is stored yet. Failed fetches never store anything, so
        // each later call tries the network again until one succeeds.
        String countryCode = PreferenceStore.getInstance().getConfigString(AppHelper.getTopActivity(), "online_iso_country_code", "");
        if (countryCode.equals("")) {
            // 调用拉取接口
            requestOnlineCountryCode(callback);
        } else {
            // On this branch the callback runs synchronously on the caller's thread; on the fetch
            // branch it runs later from the Volley listener.
            callback.onCountryCode(countryCode);
        }
    }

    /**
     * 内存是否不超过1G
     */
    public static boolean isMemoryUnderOneGb(Context context) {
        long total = getTotalMemory(context);
        // The total > 0 test excludes the 0 that getTotalMemory returns on old APIs. 1024^3 =
        // 1073741824 still fits in an int, and exactly that value counts as at most 1 GB.
        return total > 0 && total <= 1024 * 1024 * 1024;
    }

    /**
     * Zero means not read yet; getTotalMemory never caches zero, so an unknown total is read again
     * on the next call.
     */
    private static long cachedTotalMemory;
    /**
     * Null means not read yet. After the first call it holds either the id or "", so a failed read
     * is not retried for the life of the process.
     */
    private static String cachedDeviceSerial;
    private static String cachedSubscriberId;
    private static String cachedHardwareId;
    private static String cachedOperatorCode;
    private static String cachedKernelVersion;
    /**
     * Set through setDeviceTag; until then it is empty.
     */
    private static String deviceTag = "";
    /**
     * Null only before the first getLocalMacAddress call; afterwards it is never null, even when
     * the lookup fails.
     */
    private static String localMacAddress;
    /**
     * Zero means not computed; getCpuCoreCount stores at least 1 once it runs its full path.
     */
    private static int cpuCoreCount;
    private static String cachedCarrierName;

    public static String getHardwareId() {
        // The isEmpty test means an empty or null result is not cached, so the query repeats on
        // every call until it returns text.
        if (TextUtils.isEmpty(cachedHardwareId))
            cachedHardwareId = DeviceInfo.getDeviceSerial();
        return cachedHardwareId;
    }

    /**
     * 内存是否小于等于最大值
     *
     * @param maxGb 多少GB
     */
    public static boolean isMemoryAtMost(Context context, int maxGb) {
        // The 1024L forces long arithmetic: for maxGb = 2 the limit is 2147483648, which would
        // overflow as an int. An unknown total of 0 counts as within the limit here.
        return getTotalMemory(context) <= maxGb * 1024L * 1024 * 1024;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static Locale getLocale(Context context) {
        Locale current;
        // From Android N on, the first entry of the default LocaleList is used; earlier versions
        // fall back to Locale.getDefault. The context argument is not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = LocaleList.getDefault().get(0);
        } else {
            current = Locale.getDefault();
        }
        return current;
    }

    private static String deviceToken = "";

    public static void resetDeviceToken(Context context) {
        // Clears the token to empty. The context is unused, and getDeviceToken returns ""
        // afterwards.
        deviceToken = "";
    }

    /**
     * 系统时区名
     */
    public static String getTimeZoneName(Context context) {
        // Fallback name returned when the time zone lookup throws AssertionError.
        String timeZone = "GMT+08:00";
        try {
            TimeZone tz = TimeZone.getDefault();
            // false selects the standard-time name rather than the daylight-saving one, in short
            // style.
            timeZone = tz.getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError e) {
            e.printStackTrace();
        }
        return timeZone;
    }

    /**
     * 内存是否小于等于3G
     */
    public static boolean isMemoryUnder3Gb(Context context) {
        // 3221225472 is 3 × 1024^3 bytes. An unknown total of 0 also passes.
        return getTotalMemory(context) <= 3221225472L;
    }

    public static String getDeviceSerial() {
        if (cachedDeviceSerial == null) {
            String ser = "";
            try {
                // Exceptions are swallowed; a failed or null read is cached as "" for the rest of
                // the process.
                ser = SystemInfo.getSecureAndroidId();
            } catch (Exception e) {
            }
            cachedDeviceSerial = (ser == null) ? "" : ser;
        }

        return cachedDeviceSerial;
    }

    public static String getOperatorCode() {
        if (TextUtils.isEmpty(cachedOperatorCode))
            cachedOperatorCode = SystemInfo.getOperatorCode();
        return cachedOperatorCode;
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] digest = md5.digest();

            // Builds lowercase hex: each signed byte is moved into 0..255 by adding 256 when
            // negative, then padded to two digits. For example, byte -1 becomes 255 and gives
            // "ff", and byte 10 gives "0a". A digest yields 32 characters; any exception yields
            // "".
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                int intVal = b;
                if (intVal < 0) {
                    intVal = 256 + intVal;
                }
                if (intVal < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(intVal));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    public static void setDeviceTag(String tag) {
        deviceTag = tag;
    }

    /**
     * 是否在模拟器上运行
     */
    public static boolean isRunningOnEmulator(Context context) {
        // Checks run in order and the first match reports its numbered reason and returns true.
        // Any exception thrown along the way ends at the final return true.
        try {
            String deviceId = "";
            try {
                deviceId = SystemInfo.getSecureAndroidId();
            } catch (Exception e) {
            }

            String os = SystemInfo.getNetworkOperatorName();

            // An empty secure Android id, including one caused by a swallowed exception, is
            // treated as an emulator (reason 1).
            if (TextUtils.isEmpty(deviceId)) {
                BaseHelper.reportError(context, "测试到模拟器了,原因:1");
                return true;
            }
            // Compares Build product, board, hardware, codename and model against fixed emulator
            // values. The report includes the actual field values.
            if ("google_sdk".equals(Build.PRODUCT)
                    || "sdk".equals(Build.PRODUCT)
                    || "generic".equals(Build.BOARD)
                    || "goldfish".equals(Build.HARDWARE)
                    || "generic".equals(Build.VERSION.CODENAME)
                    || "sdk".equals(Build.MODEL)
                    || Build.MODEL.contains("Android SDK built for x86")) {
                BaseHelper.reportError(context, "测试到模拟器了,原因:2 " + String.format(Locale.ENGLISH, "%s,%s,%s,%s,%s,%s,%s", Build.PRODUCT, Build.BOARD, Build.BRAND,
                        Build.DEVICE, Build.MODEL, Build.HARDWARE,
                        Build.VERSION.CODENAME));
                return true;
            }
            if (isDebugged()) {
                BaseHelper.reportError(context, "测试到模拟器了,原因:3");
                return true;
            }

            // A network operator name equal to "Android", ignoring case, is reason 5.
            if ("Android".equalsIgnoreCase(os)) {
                BaseHelper.reportError(context, "测试到模拟器了,原因:5");
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a failed check counts as an emulator.
        return true;
    }

    private static boolean isDebugged() {
        // An attached debugger counts only while AppHelper.isFlagSet() is false.
        return Debug.isDebuggerConnected() && !AppHelper.isFlagSet();
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static String getLocalMacAddress(Context context) {
        // Computed once. It is set to "" before the lookup, so a failed or null result leaves the
        // cached value empty instead of null.
        if (localMacAddress == null) {
            localMacAddress = "";
            if (context == null) {
                // A null context falls back to the application context; if both are null the value
                // stays "".
                context = AppHelper.getApplication();
            }

            if (context != null) {
                COMLogger.logSdkDebug("test, doInitAppInMainProcess getLocalMacAddress end");
                // The stored value comes from DeviceIdProvider.getDeviceId, not from any network
                // interface read here.
                localMacAddress = DeviceIdProvider.getDeviceId(context);
            }

            if (localMacAddress == null) {
                localMacAddress = "";
            }
        }

        return localMacAddress;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static String getLocaleString(Context context) {
        return getLocale(context).toString();
    }

    public static String getSubscriberId() {
        if (TextUtils.isEmpty(cachedSubscriberId))
            cachedSubscriberId = SystemInfo.getSubscriberId();
        return cachedSubscriberId;
    }

    /**
     * 语言代码，中文区分cn、tw，西班牙语区分mx
     */
    @Deprecated
    public static String getCountryCode(Context context) {
        String language = getLanguage(context);
        int scriptCode = LocaleUtils.getInstance().getScriptCode(context);
        // For example, "zh" with script code 2 becomes "tw", and "zh" with any other code becomes
        // "cn". "es" with code 7 becomes "mx". Every other language code, such as "en", is
        // returned unchanged.
        if (language.equals(Locale.CHINESE.getLanguage())) {
            if (scriptCode == 2) {
                language = "tw";
            } else {
                language = "cn";
            }
        } else if (language.equals("es")) {
            if (scriptCode == 7) {
                language = "mx";
            }
        }
        return language;
    }

    public static boolean isQemuDevice() {
        DataOutputStream os = null;
        Process exec = null;
        boolean isE = false;
        try {
            // Runs getprop in a child process and decodes its output as GBK.
            exec = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
            os = new DataOutputStream(exec.getOutputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(exec.getInputStream(), "GBK"));
            // Sends "exit" on stdin and waits for the process to end before reading its first
            // output line.
            os.writeBytes("exit\n");
            os.flush();
            exec.waitFor();
            // A null or non-numeric line throws NumberFormatException, which is caught, so only an
            // output of exactly 1 returns true.
            int value = Integer
                    .valueOf(reader.readLine()).intValue();
            isE = value == 1;

        } catch (IOException e) {

        } catch (NumberFormatException e) {

        } catch (InterruptedException e) {
            COMLogger.logErrorTagged(CLASS_TAG, "Interrupted!" + e);
            // Restores the thread's interrupt flag after the caught InterruptedException.
            Thread.currentThread().interrupt();


        } finally {

            // The stream is closed and the process destroyed whatever the outcome; errors during
            // cleanup are ignored.
            try {

                if (os != null)

                    os.close();

                if (exec != null)

                    exec.destroy();
            } catch (Exception e) {

            }

            AppHelper.logMessage("com.droider.checkqemu", "run finally");

        }

        return isE;

    }

    /**
     * Returns the first signer's certificate bytes. Any failure, including a missing package or an
     * empty signature array, is caught and gives null.
     */
    public static byte[] getSignature(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            return signatures[0].toByteArray();
        } catch (Exception e) {

        }
        return null;
    }

    public static String getOsVersionInfo() {
        // Joins the SDK level and the release string with a comma.
        return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
    }

    public static long getAvailableMemory(Context context) {
        // Reads available memory fresh on each call; unlike the total, it is not cached.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout, so both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAndroidId() {
        return SystemInfo.getAndroidId();
    }

    public static String getKernelVersion() {
        if (TextUtils.isEmpty(cachedKernelVersion))
            cachedKernelVersion = SystemInfo.getKernelVersion();
        return cachedKernelVersion;
    }

    public static long getTotalMemory(Context context) {
        if (0 != cachedTotalMemory) {
            return cachedTotalMemory;
        }
        // totalMem exists only from JELLY_BEAN on. Below that, 0 is returned and not cached, and
        // callers treat it as unknown.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(outInfo);
            cachedTotalMemory = outInfo.totalMem;
            return cachedTotalMemory;
        }
        // Runs only on the old-API path, where the logged cached value is still 0.
        COMLogger.logTaggedDebug(CLASS_TAG, "设备 total memory " + cachedTotalMemory);
        return 0L;
    }

    public static String getCarrierName() {
        if (!TextUtils.isEmpty(cachedCarrierName)) {
            return cachedCarrierName;
        }
        // Maps operator codes to fixed carrier names. The table is rebuilt as an anonymous HashMap
        // subclass on every call that misses the cache.
        Map<String,String> map = new HashMap<String, String>(){{
            put("46000","中国移动");
            put("46002","中国移动");
            put("46007","中国移动");
            put("46008","中国移动");
            put("46001","中国联通");
            put("46006","中国联通");
            put("46009","中国联通");
            put("46003","中国电信");
            put("46005","中国电信");
            put("46011","中国电信");
            put("46004","中国卫通");
            put("46020","中国铁通");
        }};

        try {
            String operator = SystemInfo.getSimOperator();
            // A code found in the table wins; otherwise the SIM-reported operator name is used if
            // it is non-empty.
            if (!TextUtils.isEmpty(operator) && map.containsKey(operator)){
                cachedCarrierName = map.get(operator);
                return cachedCarrierName;
            }
            String carrierName = SystemInfo.getSimOperatorName();
            if(!TextUtils.isEmpty(carrierName)){
                cachedCarrierName = carrierName;
                return cachedCarrierName;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // The cache is set only to non-empty values. If neither source gives one, this returns the
        // initial null or an earlier cached value.
        return cachedCarrierName;
    }


    /**
     * 读取形如 0-N 的 CPU 范围文件，返回 N+1，无法解析时返回 0
     */
    private static int readCounterFile(String path) {

        // Stays 0 when the file is missing, unreadable, or not in the 0-N form.
        int value = 0;
        InputStream fis = null;
        try {


            fis = new FileInputStream(path);
            BufferedReader buf = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

            String initContent = buf.readLine();
            buf.close();

            // matches() needs the whole line to be "0-" followed by digits. For example, "0-7"
            // gives substring "7" and returns 8, while "0" or "0-3,5" gives 0. A digit string too
            // large for int throws NumberFormatException, which only getCpuCoreCount's catch
            // handles.
            if (initContent != null && initContent.matches("0-[\\d]+$")) {
                String num = initContent.substring(2);

                value = Integer.parseInt(num) + 1;
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {

            if (fis != null) {


                try {


                    fis.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        return value;

    }


    /**
     * Counts entries named "cpu" plus exactly one digit, so a device with cpu0 to cpu7 gives 8,
     * and names like cpu10 are not matched. A null listing, such as a missing directory, gives 0.
     */
    private static int countCpuDirs(String dirPath) {
        File dir = new File(dirPath);
        // Filter to only list the devices we care about

        File[] directories = dir.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                //Check if it matches "cpu[0-9]"
                return Pattern.matches("cpu[0-9]", pathname.getName());

            }


        });

        return null == directories ? 0 : directories.length;


    }

    public static String getDeviceTag() {
        return deviceTag;
    }

    public static String getCpuAbis() {
        String cpuAbis = "";
        try {
            // Below API 21 the result is CPU_ABI, with CPU_ABI2 appended after a comma when it is
            // set.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                String cpuA2 = Build.CPU_ABI2;
                if (TextUtils.isEmpty(cpuA2)) {
                    cpuAbis = Build.CPU_ABI;
                } else {
                    cpuAbis = Build.CPU_ABI + "," + cpuA2;
                }
            } else {
                //5.0
                if (Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                        if (i == 0) {
                            cpuAbis = Build.SUPPORTED_64_BIT_ABIS[i];
                        } else {
                            cpuAbis = cpuAbis + "," + Build.SUPPORTED_64_BIT_ABIS[i];
                        }
                    }
                } else if (Build.SUPPORTED_32_BIT_ABIS != null) {
                    for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                        if (i == 0) {
                            cpuAbis = Build.SUPPORTED_32_BIT_ABIS[i];
                        } else {
                            cpuAbis = cpuAbis + "," + Build.SUPPORTED_32_BIT_ABIS[i];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cpuAbis;

    }

    public static String getLocaleTag(Context context) {
        // Script code 2 gives "zh_TW" and 1 gives "zh_CN"; any other code gives "".
        int scriptCode = LocaleUtils.getInstance().getScriptCode(context);
        if (scriptCode == 2) {
            return "zh_TW";
        } else if (scriptCode == 1) {
            return "zh_CN";
        }
        return "";
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getDeviceSummary() {
        // Only a few operator-code prefixes map to an English carrier label; other codes and an
        // empty code leave carrier as "".
        String operatorCode = getOperatorCode();
        String carrier = "";
        if (!TextUtils.isEmpty(operatorCode)) {
            if (operatorCode.startsWith("46000") || operatorCode.startsWith("46002")) {
                carrier = "China Mobile";
            } else if (operatorCode.startsWith("46001")) {
                carrier = "China Unicom";
            } else if (operatorCode.startsWith("46003")) {
                carrier = "China Telecom";
            }
        }
        String cpuAbi = getCpuAbis();
        // Builds a single comma-separated key:value string. LANG comes from LocaleUtils, and
        // TABLET is computed with the application context.
        return String.format(Locale.ENGLISH, "MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s," + "CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s," + "USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s,SP:%s,LANG:%s,TABLET:%b", Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE, cpuAbi, Build.DEVICE, Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, carrier, LocaleUtils.getInstance().getLocaleTag(AppHelper.getApplication()), isTablet(AppHelper.getApplication()));
    }

    /**
     * 获取或创建device id
     */
    public static String getOrCreateDeviceId(boolean create) {
        // Step one: the in-memory id kept on AppHelper.pendingMessage.
        String deviceId = AppHelper.pendingMessage;
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // Step two: the id persisted under "DBT_DEVICEID". When found, it is also copied into
        // memory.
        deviceId = PreferenceStore.getInstance().getConfigString(AppHelper.getApplication(), "DBT_DEVICEID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            AppHelper.pendingMessage = deviceId;
            return deviceId;
        }


        String serial = getDeviceSerial();
        try {
            // With create true, an empty serial throws inside the try. The exception is caught and
            // deviceId stays empty, so the toast runs and "" is stored, and later calls go through
            // the whole derivation again.
            if (TextUtils.isEmpty(serial) && create) {
                throw new AppRuntimeException("错误：不支持的设备");
            }
            // A non-empty serial other than this one excluded value becomes a name-based UUID of
            // its UTF-8 bytes, so the same serial always yields the same id.
            if (!TextUtils.isEmpty(serial) && !"9774d56d682e549c".equals(serial)) {
                deviceId = UUID.nameUUIDFromBytes(serial.getBytes("UTF-8")).toString();
            } else {
                int hasRight = ContextCompat.checkSelfPermission(AppHelper.getApplication(), Manifest.permission.READ_PHONE_STATE);
                // Without READ_PHONE_STATE a random UUID is used. Because it is persisted below,
                // it stays stable until the preference is cleared.
                if (hasRight != PackageManager.PERMISSION_GRANTED) {
                    deviceId = UUID.randomUUID().toString();
                } else {
                    String imsi = getSubscriberId();
                    if (!TextUtils.isEmpty(imsi)) {
                        // A subscriber id of "0" or one starting with "000" is hashed into a UUID;
                        // any other non-empty subscriber id is used as is.
                        if ("0".equals(imsi) || imsi.startsWith("000")) {
                            deviceId = UUID.nameUUIDFromBytes(imsi.getBytes("UTF-8")).toString();
                        } else {
                            deviceId = imsi;
                        }
                    } else {
                        deviceId = UUID.randomUUID().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The id can still be empty here after a caught exception. Only when create is false is a
        // random UUID substituted.
        if (TextUtils.isEmpty(deviceId)) {
            if (create) {
                AppHelper.showToast(AppHelper.getApplication(), "错误：不支持的设备");
            } else {
                deviceId = UUID.randomUUID().toString();
            }
        }

        // Writes to both stores, so later calls return at step one.
        AppHelper.pendingMessage = deviceId;
        PreferenceStore.getInstance()
                .setConfigString(AppHelper.getApplication(), "DBT_DEVICEID", deviceId);

        return deviceId;
    }


    public static String getBuildSerialNumber(Context context) {
        // The context argument is not read.
        return SystemInfo.getSerialNumber();
    }

    @Deprecated
    public static String getReserved() {
        // Returns an empty string every time.
        return "";
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getDeviceDetails() {
        String operatorCode = getOperatorCode();
        String carrier = "";
        if (!TextUtils.isEmpty(operatorCode)) {
            if (operatorCode.startsWith("46000") || operatorCode.startsWith("46002")) {
                carrier = "China Mobile";
            } else if (operatorCode.startsWith("46001")) {
                carrier = "China Unicom";
            } else if (operatorCode.startsWith("46003")) {
                carrier = "China Telecom";
            }
        }

        // Fields are filled in order: ANDROID takes the cached serial, PhoneNo the empty phoneNo,
        // IMSI the operator code, and SP the carrier label.
        String serial = getDeviceSerial();
        String cpuAbi = getCpuAbis();
        String phoneNo = "";
        return String.format(Locale.ENGLISH, "ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,"
                        + "CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,PhoneNo:%s,IMSI:%s,SP:%s,TABLET:%b",
                serial, Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE, cpuAbi, Build.DEVICE,
                Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, phoneNo, operatorCode, carrier, isTablet(AppHelper.getApplication()));
    }


    public static String getCpuAbiProp() {
        // "unKnow" is returned only when exec throws IOException. If the command prints nothing,
        // readLine returns null, and so does this method.
        String cpuInfo = "unKnow";
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            cpuInfo = bufferedReader.readLine();
            COMLogger.logTaggedDebug(CLASS_TAG, "cpu abi 为 " + cpuInfo);
        } catch (IOException e) {
            COMLogger.logTaggedDebug(CLASS_TAG, "获取 cpu abi 失败，返回 unKnow");
        }
        return cpuInfo;
    }


    /**
     * 是否获取root权限
     */
    public static boolean isRooted() {
        // One channel skips the check and always gets false.
        String channelName = ChannelUtil.getInstance().getChannelName();
        if (Channel.OPPO.equals(channelName)) {
            return false;
        }
        // Returns true if a file named su exists in any listed directory. Exceptions are ignored
        // and give false.
        String[] pathOfSu = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String aPathOfSu : pathOfSu) {
                File file = new File(aPathOfSu + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 网络获取iso_country_code
     */
    private static void requestOnlineCountryCode(final CountryCodeCallback callback) {
        COMLogger.logTaggedDebug(CLASS_TAG, "getOnlineOsCountryCodeResponse");
        // Uses the shared Volley request queue of the application context.
        RequestQueue queue = VolleySingleton.getInstance(AppHelper.getApplication()).getRequestQueue();
        String url = "https://service.example:8612/dbt/getMyArea.do?format=json";
        COMLogger.logTaggedDebug(CLASS_TAG, "getOnlineOsCountry URL = " + url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                COMLogger.logTaggedDebug(CLASS_TAG, "onResponse：" + response);

                String isoCode = "";
                try {
                    // Invalid JSON or a missing "isoCode" key leaves the code empty.
                    isoCode = new JSONObject(response).getString("isoCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a non-empty code is lowercased with the default locale and stored, which
                // ends later network fetches.
                if (!TextUtils.isEmpty(isoCode)) {
                    isoCode = isoCode.toLowerCase();
                    PreferenceStore.getInstance().setConfigString(AppHelper.getTopActivity(), "online_iso_country_code", isoCode);
                }
                // The callback is always invoked on success, with "" when no code was parsed.
                callback.onCountryCode(isoCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                COMLogger.logTaggedDebug(CLASS_TAG, "下载报错了");
                if (error != null) {
                    error.printStackTrace();
                }
                // On failure the callback gets "" and nothing is stored.
                callback.onCountryCode("");
            }
        }) {
            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

            @Override
            public String getBizName() {
                return HostConstants.DADS.getBizName();
            }
        };
        queue.add(request);
    }


    public static int getCpuCoreCount() {
        // Returns the cached count when one is stored.
        if (0 != cpuCoreCount) {
            return cpuCoreCount;
        }
        // API level 10 and below returns 1 without caching.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int num = 0;

        try {
            // Tries "possible", then "present", then counting cpuN directories. Any exception,
            // including a parse overflow, leaves num at 0.
            num = readCounterFile("/sys/devices/system/cpu/possible");
            if (num == 0)
                num = readCounterFile("/sys/devices/system/cpu/present");
            if (num == 0)
                num = countCpuDirs("/sys/devices/system/cpu/");


        } catch (Exception e) {

        }

        // A count of 0 is replaced by 1, so the cached value is at least 1.
        cpuCoreCount = num == 0 ? 1 : num;
        COMLogger.logTaggedDebug(CLASS_TAG, "设备 cpu num " + cpuCoreCount);
        return cpuCoreCount;
    }

    /**
     * 系统地区码(小写)，如 cn、us
     */
    public static String getArea(Context context) {
        // Lowercases the country with the English locale, so "US" becomes "us"; a locale without a
        // country gives "".
        return getLocale(context).getCountry().toLowerCase(Locale.ENGLISH);
    }

    public static String getDeviceBrandName(Context context) {
        // Uses Build.BRAND, or Build.MANUFACTURER when the brand is empty.
        return TextUtils.isEmpty(Build.BRAND) ? Build.MANUFACTURER : Build.BRAND;
    }

    /**
     * IMEI，Android 10 起系统不再提供，返回空
     */
    public static String getDeviceImei(Context context) {
        return DeviceIdentifiers.getPrimaryId();
    }

    /**
     * SIM卡序列号(ICCID)
     */
    public static String getICCID() {
        return SystemInfo.getSimSerialNumber();
    }

    /**
     * 屏幕分辨率，宽*高
     */
    public static String getScreenInfo(Context context) {
        // Width and height from CommonUtil joined by "*", for example "1080*1920".
        return CommonUtil.getScreenWidth(context) + "*" + CommonUtil.getScreenHeight(context);
    }

    /**
     * Receives the lowercased country code, or "" when none is stored or the fetch failed.
     */
    public interface CountryCodeCallback {
        void onCountryCode(String iso_country_code);
    }

}
