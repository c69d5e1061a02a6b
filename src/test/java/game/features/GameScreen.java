package game.features;

import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.MainGameAct;

import holder.ActivityHolder;

import launcher.Flow;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host and the game engine for the feature tests: the app is started up to its game screen, then the game's callbacks are recorded. */
final class GameScreen {
    private GameScreen() {
    }

    /** Starts the app from the launcher, accepts the privacy policy and opens the game screen the app asks for. */
    static BaseAgentAct open() {
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        return Flow.open(Flow.nextStarted()).get();
    }

    /** From now on the game's callbacks go to the returned recorder (the game's delegate as the engine provides it). */
    static RecordingGame record() {
        RecordingGame game = new RecordingGame();
        ActivityHolder.getInstance().setActivity(game);
        return game;
    }

    /** Runs the main looper until the game got a callback of that tag (work may finish on a background thread). */
    static Map<String, Object> awaitCallback(RecordingGame game, String tag) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Flow.idle();
            int index = game.tags.indexOf(tag);
            if (index >= 0) {
                return game.args.get(index);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + tag + " callback, got " + game.tags);
    }

    /** The next activity the app started with that action, or null. */
    static Intent nextStarted(String action) {
        for (Intent intent = Flow.nextStarted(); intent != null; intent = Flow.nextStarted()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Records each callback; its GL thread runs queued events at once. */
    static class RecordingGame extends MainGameAct {
        final List<String> tags = new ArrayList<>();
        final List<Map<String, Object>> args = new ArrayList<>();

        @Override
        public String commonCallbackByMap(String param, HashMap<String, Object> map) {
            tags.add(param);
            args.add(map);
            return "";
        }

        @Override
        public GLSurfaceView getGameGLSurfaceView() {
            return new GLSurfaceView(RuntimeEnvironment.getApplication()) {
                @Override
                public void queueEvent(Runnable r) {
                    r.run();
                }
            };
        }
    }
}
