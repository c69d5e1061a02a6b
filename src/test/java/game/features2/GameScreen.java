package game.features2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.common.common.act.v2.BaseAgentAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import launcher.Flow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import static org.junit.Assert.fail;

/** The game screen as the host opens it (welcome, privacy accepted, game), run by the RecordingGame delegate. */
final class GameScreen {
    private GameScreen() {
    }

    static ActivityController<BaseAgentAct> open() throws Exception {
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Intent game = Flow.nextStarted();
        Flow.useGameDelegate(RecordingGame.class);
        return Flow.open(game);
    }

    /** Runs the main looper until the game has received this callback (at most 10 s). */
    static HashMap<String, Object> awaitMap(String tag) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Flow.idle();
            if (RecordingGame.maps.containsKey(tag)) {
                return RecordingGame.maps.remove(tag);
            }
            Thread.sleep(20);
        }
        fail("the game got no " + tag);
        return null;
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
