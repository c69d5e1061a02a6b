package common;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppHelper;

/**
 * Flags the ad networks keep between runs (e.g. whether an SDK was initialised before), in their own
 * SharedPreferences file.
 */
public class ConfigPrefs {

    private static final String PREFS_NAME = "ads_config_prefs";

    private static final ConfigPrefs instance = new ConfigPrefs();

    public static ConfigPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppHelper.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
