package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.umeng.commonsdk.UMConfigure;

import app.context.AppHelper;
import app.context.ConstantReader;
import app.util.COMLogger;
import app.util.PreferenceStore;
import app.util.PriceFormatter;

/**
 * 第三方 SDK 的应用 key：友盟 key(Manifest meta-data UMENG_APPKEY，可被保存的值覆盖)、Bugly key、AppsFlyer id。
 */
public class DeviceInfo {

    private static final String TAG = "COM-DeviceInfo";
    private static final String META_UMENG_APPKEY = "UMENG_APPKEY";
    private static final String META_UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String KEY_UMENG = "UMENG_APPKEY";
    private static final String KEY_BUGLY = "BUGLY_ID";

    private static volatile DeviceInfo instance;

    private String umengAppKey;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    private DeviceInfo() {
    }

    private static Context context() {
        Context context = AppHelper.getApplication();
        return context != null ? context : UserApp.curApp();
    }

    /**
     * Manifest 中配置的友盟 key，未配置为空串
     */
    public String getUmengAppKey() {
        if (umengAppKey == null) {
            umengAppKey = meta(context(), META_UMENG_APPKEY);
        }
        return umengAppKey;
    }

    private static String meta(Context context, String name) {
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                value = PriceFormatter.toStringOrDefault(info.metaData.get(name), "");
            }
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "read " + name + " error:" + e.getMessage());
        }
        return value;
    }

    /**
     * 友盟初始化：保存使用的 key，以此 key 与 Manifest 渠道(UMENG_CHANNEL)启动友盟统计
     */
    public static void initUmeng(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            log("umeng key is empty, skip");
            return;
        }
        setUmengKey(context, key);
        UMConfigure.init(context, key, meta(context, META_UMENG_CHANNEL), UMConfigure.DEVICE_TYPE_PHONE, null);
        log("umeng key:" + key);
    }

    private static void log(String msg) {
        COMLogger.logTaggedDebug(TAG, msg);
    }

    public static void setUmengKey(Context context, String key) {
        PreferenceStore.getInstance().putString(context, KEY_UMENG, key);
    }

    public static String getUmengKey(Context context) {
        String key = PreferenceStore.getInstance().getString(context, KEY_UMENG, "");
        return TextUtils.isEmpty(key) ? getInstance().getUmengAppKey() : key;
    }

    public static void setBuglyKey(Context context, String key) {
        PreferenceStore.getInstance().putString(context, KEY_BUGLY, key);
    }

    /**
     * 保存的 Bugly key，未保存时用配置 BUGLY_ID
     */
    public static String getBuglyKey(Context context) {
        String key = PreferenceStore.getInstance().getString(context, KEY_BUGLY, "");
        return TextUtils.isEmpty(key) ? ConstantReader.getAdsString("BUGLY_ID", "") : key;
    }

    public static String getAppsflyerId(Context context) {
        return app.util.DeviceInfo.getAfid(context);
    }
}
