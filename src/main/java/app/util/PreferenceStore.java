package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserApp;

import app.context.AppHelper;

/**
 * SharedPreferences 读写工具。
 * 带 Context 的方法与不带 Context 的方法读写同一份参数文件（不带 Context 时使用 Application）；
 * 游戏通过 UserApp.setAppParams 指定了参数文件时使用该文件。
 * Config 系列方法读写单独的配置文件。
 */
public class PreferenceStore {

    private static final String PARAMS_FILE = "app_params";
    private static final String CONFIG_FILE = "app_config";

    private static volatile PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    private PreferenceStore() {
    }

    private SharedPreferences params(Context context) {
        if (UserApp.app_params != null) {
            return UserApp.app_params;
        }
        if (context == null) {
            context = AppHelper.getApplication();
        }
        if (context == null) {
            context = UserApp.curApp();
        }
        return context.getSharedPreferences(PARAMS_FILE, Context.MODE_PRIVATE);
    }

    private SharedPreferences config(Context context) {
        if (context == null) {
            context = AppHelper.getApplication();
        }
        if (context == null) {
            context = UserApp.curApp();
        }
        return context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defValue) {
        return params(context).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        params(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return params(context).getInt(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        params(context).edit().putInt(key, value).apply();
    }

    public void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public long getLong(Context context, String key, long defValue) {
        return params(context).getLong(key, defValue);
    }

    public void putLong(Context context, String key, long value) {
        params(context).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return params(context).getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        params(context).edit().putBoolean(key, value).apply();
    }

    public void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public String getConfigString(Context context, String key, String defValue) {
        return config(context).getString(key, defValue);
    }

    public void setConfigString(Context context, String key, String value) {
        config(context).edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public void putString(String key, String value) {
        putString(null, key, value);
    }

    public void put(String key, String value) {
        putString(null, key, value);
    }

    public String readString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public void writeString(String key, String value) {
        putString(null, key, value);
    }

    public int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }
}
