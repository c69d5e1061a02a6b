package tracking;

import android.content.Context;

import app.context.ConstantReader;
import app.util.DeviceInfo;

import com.common.common.utils.DevicesUtils;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/**
 * The start-up initialises AppsFlyer with the game's dev key; its launch waits for the consent steps, then
 * goes out with the device as customer user id and the consent; the AppsFlyer id is kept; the game's events reach
 * AppsFlyer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {

    /** An overseas game build (AppLocation 1), which passes the user's consent to AppsFlyer. */
    public static class OverseasGameConstants extends GameConstants {
        public static int AppLocation = 1;
    }

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        ConstantReader.adsClass = OverseasGameConstants.class;
    }

    @Test
    public void trackerStartsAfterTheConsentStepsAndTakesTheGamesEvents() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Flow.openGame();

        Flow.await(() -> logged("launch sent, customer user id " + DevicesUtils.getOrCreateDeviceId(false) + "|"),
                "no AppsFlyer launch");
        assertTrue("consent", logged("consent non-GDPR user"));
        Flow.await(() -> !DeviceInfo.getAfid(app).isEmpty(), "the AppsFlyer id was not kept");

        GameActHelper.onNewEventToAppsFlyer("level_achieved", "{\"level\":5}");
        Flow.await(() -> logged("event level_achieved {level=5}"), "the game's event did not reach AppsFlyer");
    }

    private static boolean logged(String line) {
        return ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(item -> item.msg.equals(line));
    }
}
