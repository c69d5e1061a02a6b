package game;

import bridge.GameCallbackBridge;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * A callback the SDK sends through GameCallbackBridge reaches the game's
 * MainGameAct.commonCallbackByMap with the game-side tag and its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackChannelTest {

    @Test
    public void callbackReachesTheGameWithItsTagAndArgs() throws Exception {
        Flow.openGame();
        GameCallbackBridge.loginCallback(1, "{\"id\":7}");
        assertEquals(Map.of("code", 1, "userInfo", "{\"id\":7}"), Flow.awaitCallback("loginCallback"));
    }
}
