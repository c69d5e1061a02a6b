package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import java.util.UUID;

import app.context.AppHelper;

/**
 * 用户/设备身份信息：本应用的用户令牌(dbt id)、登录用户 id、AppsFlyer id、发行公司名。
 */
public class DeviceInfo {

    private static final String KEY_SESSION_TOKEN = "DBT_SESSION_TOKEN";
    private static final String KEY_APPSFLYER_ID = "APPSFLY_ID";
    private static final String META_COMPANY_NAME = "COMPANY_NAME";

    private static volatile DeviceInfo instance;

    private String sessionToken;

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

    /**
     * 用户令牌：首次使用时生成并持久保存
     */
    public synchronized String getSessionToken() {
        if (TextUtils.isEmpty(sessionToken)) {
            Context context = AppHelper.getApplication();
            String saved = PreferenceStore.getInstance().getConfigString(context, KEY_SESSION_TOKEN, "");
            if (TextUtils.isEmpty(saved)) {
                saved = UUID.randomUUID().toString().replace("-", "");
                PreferenceStore.getInstance().setConfigString(context, KEY_SESSION_TOKEN, saved);
            }
            sessionToken = saved;
        }
        return sessionToken;
    }

    public String getId() {
        return getSessionToken();
    }

    /**
     * 当前登录用户 id(游客为 0)
     */
    public String getUserId() {
        Object userId = UserApp.userProps.get("USERID");
        return userId == null ? "" : String.valueOf(userId);
    }

    public static String getDbtId(Context context) {
        return getInstance().getSessionToken();
    }

    /**
     * 设备令牌：未下发设备令牌时使用用户令牌
     */
    public static String getDeviceToken(Context context) {
        String token = DevicesUtils.getDeviceToken();
        return TextUtils.isEmpty(token) ? getDbtId(context) : token;
    }

    /**
     * AppsFlyer id(AppsFlyer 初始化后保存)
     */
    public static String getAfid(Context context) {
        return PreferenceStore.getInstance().getString(context, KEY_APPSFLYER_ID, "");
    }

    /**
     * Manifest meta-data COMPANY_NAME，未配置为空串
     */
    public static String getCompanyName() {
        return CommonUtil.getMetaData(META_COMPANY_NAME);
    }
}
