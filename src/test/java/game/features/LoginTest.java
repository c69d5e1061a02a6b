package game.features;

import com.common.game.GameActHelper;

import launcher.Flow;
import service.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device's Google account logs in at the account server, which keeps the user's data by key. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginKeepsUserDataByKey() throws Exception {
        System.setProperty("host.account", OrderServer.start());
        Flow.addGoogleAccount("ann@gmail.com");
        Flow.openGame();

        GameActHelper.loginComStatic(1);
        Map<String, Object> login = Flow.awaitCallback("loginCallback");
        assertEquals(1, login.get("code"));
        assertTrue((String) login.get("userInfo"), ((String) login.get("userInfo")).contains("\"google\""));
        assertEquals(1, GameActHelper.loginServerStateStatic());

        GameActHelper.loginUploadUserDataStatic("progress", "level_7");
        assertEquals(1, Flow.<Map<String, Object>>awaitCallback("loginUploadUserDataCallback").get("code"));
        GameActHelper.loginGetUserDataStatic("progress");
        assertEquals("level_7", Flow.<Map<String, Object>>awaitCallback("loginGetUserDataCallback").get("value"));
        GameActHelper.loginGetUserDataStatic("coins");
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("loginGetUserDataCallback").get("code"));

        // with no Facebook account on the device, a Facebook login fails and the game's own listener hears it
        List<String> failures = new ArrayList<>();
        GameActHelper.loginComStatic(LoginManager.TYPE_FACEBOOK, (code, msg) -> failures.add(msg));
        Flow.await(() -> !failures.isEmpty(), "the game's listener did not hear of the failed login");
    }
}
