package app.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.PreferenceStore;

/**
 * Read side of the online config that OnlineConfigManager fetches and stores: the parameter json in
 * SharedPreferences "onlineSp2" (key "onlineJson2", plus the request hash), the OSS parameter files listed in the
 * local file "RCFOSSConfigMapper", and the server time and time zone kept with PreferenceStore.
 */
public class ConfigStore {

    private static final String TAG = "COM-ConfigStore";
    // OnlineConfigManager.onlineSpName and onlineJsonKey
    private static final String SP_NAME = "onlineSp2";
    private static final String JSON_KEY = "onlineJson2";
    private static final ConfigStore instance = new ConfigStore();

    private static String loadedJson;
    private static Map<String, String> params = new HashMap<>();

    public static ConfigStore getInstance() {
        return instance;
    }

    /** @return the online parameter, or "" when the config has no such key */
    public static String getOnlineConfig(String key) {
        String value = loadParams().get(key);
        return value != null ? value : "";
    }

    public static Map<String, String> getAllParams() {
        return new HashMap<>(loadParams());
    }

    /** @return the hash of the last config the server sent, or null before the first one */
    public static String getParamHashCode() {
        String hash = prefs(AppHelper.getApplication()).getString("REQUEST_HASH_KEY", "");
        return TextUtils.isEmpty(hash) ? null : hash;
    }

    /**
     * @return the server's unix time now (ms): the last synced server time plus the boot time elapsed since, or 0
     * when no time was synced or the device rebooted since
     */
    public static long getServerTime() {
        Context context = AppHelper.getApplication();
        long serverTime = PreferenceStore.getInstance().getLong(context, "DBT_ServerTimeKey", 0L);
        long syncedAt = PreferenceStore.getInstance().getLong(context, "DBT_DynamicServerTimeKey", 0L);
        long now = SystemClock.elapsedRealtime();
        if (serverTime == 0 || syncedAt == 0 || syncedAt > now
                || PreferenceStore.getInstance().getInt(context, "DBT_ServerTimeBootKey", 0) != bootCount(context)) {
            return 0;
        }
        return serverTime + now - syncedAt;
    }

    /** @return the device's boot count, which each reboot raises (0 where the system keeps none) */
    static int bootCount(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT, 0);
    }

    /** @return the server's time zone as sent with the config, or null when none was received */
    public String getServerTimeZone() {
        String zone = PreferenceStore.getInstance().getString(AppHelper.getApplication(), "DBT_ServerTimeZoneKey", "");
        return TextUtils.isEmpty(zone) ? null : zone;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // Parses the stored config again only when it changed (OnlineConfigManager rewrites the OSS file list before it
    // saves a new config).
    private static synchronized Map<String, String> loadParams() {
        Context context = AppHelper.getApplication();
        String json = prefs(context).getString(JSON_KEY, "");
        if (json.equals(loadedJson)) {
            return params;
        }
        String mapper = readFile(context, "RCFOSSConfigMapper");
        Map<String, String> result = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JsonObject jo = JsonParser.parseString(json).getAsJsonObject();
                for (String key : jo.keySet()) {
                    JsonElement element = jo.get(key);
                    result.put(key, element.isJsonPrimitive() ? element.getAsString() : element.toString());
                }
            }
            if (!TextUtils.isEmpty(mapper)) {
                JsonObject files = JsonParser.parseString(mapper).getAsJsonObject();
                for (String key : files.keySet()) {
                    result.put(key, readFile(context, files.get(key).getAsString()));
                }
            }
        } catch (Exception e) {
            COMLogger.logTaggedDebug(TAG, "stored online config unreadable: " + e.getMessage());
        }
        loadedJson = json;
        params = result;
        return params;
    }

    private static String readFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
        } catch (Exception e) {
            COMLogger.logTaggedDebug(TAG, "cannot read " + fileName + ": " + e.getMessage());
        }
        return sb.toString();
    }
}
