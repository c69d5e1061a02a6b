package game.features;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 49: the account service is not in this build: a login ends in a failed loginCallback and the player stays logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginFailsAndThePlayerStaysLoggedOut() throws Exception {
        GameScreen.open();
        GameScreen.RecordingGame engine = GameScreen.record();

        GameActHelper.loginComStatic(1);

        Map<String, Object> result = GameScreen.awaitCallback(engine, "loginCallback");
        assertEquals(0, result.get("code"));
        assertEquals(0, GameActHelper.loginServerStateStatic());
        assertEquals(0, GameActHelper.serverLoginStateStatic());
    }
}
