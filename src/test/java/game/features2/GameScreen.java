package game.features2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

/** What the game screen reads from the online config. */
final class GameScreen {
    private GameScreen() {
    }

    /** An online parameter, stored where the online config keeps the server's last answer. */
    static void onlineParam(String key, String value) {
        Context context = RuntimeEnvironment.getApplication();
        String stored = context.getSharedPreferences("onlineSp2", Context.MODE_PRIVATE).getString("onlineJson2", "{}");
        JsonObject params = JsonParser.parseString(stored).getAsJsonObject();
        params.addProperty(key, value);
        context.getSharedPreferences("onlineSp2", Context.MODE_PRIVATE).edit()
                .putString("onlineJson2", params.toString()).commit();
    }
}
