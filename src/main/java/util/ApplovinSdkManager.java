package util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads' own SharedPreferences file (accumulated ad revenue, its start day and the revenue levels already
 * reported: com.utils.AdsRevenueReport).
 */
public class ApplovinSdkManager {

    private static final String PREFS_NAME = "ads_revenue";

    private static final ApplovinSdkManager instance = new ApplovinSdkManager();

    public static ApplovinSdkManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Application app) {
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public float getFloat(Application app, String key, float defValue) {
        return prefs(app).getFloat(key, defValue);
    }

    public void putFloat(Application app, String key, float value) {
        prefs(app).edit().putFloat(key, value).apply();
    }

    public long getLong(Application app, String key, long defValue) {
        return prefs(app).getLong(key, defValue);
    }

    public void putLong(Application app, String key, long value) {
        prefs(app).edit().putLong(key, value).apply();
    }

    public String getString(Application app, String key, String defValue) {
        return prefs(app).getString(key, defValue);
    }

    public void putString(Application app, String key, String value) {
        prefs(app).edit().putString(key, value).apply();
    }
}
