package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏的键值存储：与 Cocos2d-x 的 UserDefault 同一个 SharedPreferences 文件，游戏和 SDK 读写同样的键
 */
public class GameUserDefaults {

    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static GameUserDefaults instance;

    private final SharedPreferences prefs;

    private GameUserDefaults(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized GameUserDefaults getInstance(Context context) {
        if (instance == null) {
            instance = new GameUserDefaults(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
