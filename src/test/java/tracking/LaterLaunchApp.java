package tracking;

import android.content.Context;

import app.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import launcher.TestApp;

/**
 * The app started again after an earlier session: what that session stored is there before the app starts, the
 * online parameters it received (where OnlineConfigManager keeps them) and the values it kept with PreferenceStore.
 * The tests set both from @BeforeClass.
 */
public class LaterLaunchApp extends TestApp {
    static String onlineConfig;
    static final Map<String, String> kept = new HashMap<>();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (onlineConfig != null) {
            getSharedPreferences("onlineSp2", MODE_PRIVATE).edit().putString("onlineJson2", onlineConfig).commit();
        }
        for (Map.Entry<String, String> value : kept.entrySet()) {
            PreferenceStore.getInstance().putString(this, value.getKey(), value.getValue());
        }
    }
}
