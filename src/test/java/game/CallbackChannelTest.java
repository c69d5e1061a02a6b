package game;

import android.opengl.GLSurfaceView;

import bridge.GameCallbackBridge;

import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.game.MainGameAct;
import com.common.route.UserGameHelperRoute;

import holder.ActivityHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Job 14: a callback the SDK sends through GameCallbackBridge reaches the game's
 * MainGameAct.commonCallbackByMap with the game-side tag and its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackChannelTest {

    /** The game's delegate as the game provides it: records each callback; its GL thread runs queued events at once. */
    static class RecordingGame extends MainGameAct {
        final List<String> tags = new ArrayList<>();
        final List<Map<String, Object>> args = new ArrayList<>();
        String answer = "";

        @Override
        public String commonCallbackByMap(String param, HashMap<String, Object> map) {
            tags.add(param);
            args.add(map);
            return answer;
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

    private final RecordingGame game = new RecordingGame();

    @Before
    public void registerGame() {
        ActivityHolder.getInstance().setActivity(game);
    }

    @After
    public void restore() {
        UserApp.setAppType(AppType.C_GAME_APP);
        ActivityHolder.getInstance().setActivity(null);
    }

    @Test
    public void callbackReachesTheGameWithItsTagAndArgs() {
        GameCallbackBridge.loginCallback(1, "{\"id\":7}");

        assertEquals(List.of("loginCallback"), game.tags);
        assertEquals(Map.of("code", 1, "userInfo", "{\"id\":7}"), game.args.get(0));
    }

    @Test
    public void certificationAndCheckCertificationedAreTwoCallbacks() {
        GameCallbackBridge.onCertificationResult(1);
        GameCallbackBridge.onCheckCertificationedResult(0);

        assertEquals(List.of("certificationCallback", "checkCertificationedCallback"), game.tags);
        assertEquals(Map.of("result", 1), game.args.get(0));
        assertEquals(Map.of("result", 0), game.args.get(1));
    }

    @Test
    public void sdkRouteReachesTheGameAndReturnsItsAnswer() {
        game.answer = "12";

        int gold = UserGameHelperRoute.getInstance().changeUserGold(5);

        assertEquals(12, gold);
        assertEquals(List.of("changeUserGold"), game.tags);
        assertEquals(Map.of("number", 5), game.args.get(0));
    }

    @Test
    public void unityGameGetsTheCallbackUnderItsOwnTag() {
        UserApp.setAppType(AppType.U3D_GAME_APP);

        GameCallbackBridge.showInterstitialResultCallback(1);

        assertEquals(List.of("showInterstitialResult"), game.tags);
        assertEquals(1, game.args.get(0).get("result"));
    }
}
