package ads;

import com.common.game.GameActHelper;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine plays a rewarded video; the game hears it start and, after the reward, afterVideo with its flag;
 * the statistics get its show, and no show error once the show timeout has passed. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void watchedVideoRewardsTheGame() throws Exception {
        AdsScreen.prepare(20);
        Flow.openGame().get();
        Flow.await(GameActHelper::isVideoReadyStatic, "rewarded video ready");

        GameActHelper.showVideoStatic(7);

        Flow.await(() -> EngineGame.tags().contains("afterVideo"), "afterVideo");
        List<String> tags = EngineGame.tags();
        assertTrue("videoShow before afterVideo", tags.indexOf("videoShow") >= 0
                && tags.indexOf("videoShow") < tags.indexOf("afterVideo"));
        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(7, after.get("videoFlag"));
        assertFalse(tags.contains("afterVideoFailed"));
        assertTrue("ads_show", logged("ads_show"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertFalse("ads_show_error", logged("ads_show_error"));
    }

    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("COM-DebugSwitch").stream()
                .anyMatch(item -> item.msg.contains(" event " + event + " ") && item.msg.contains("adzType=3"));
    }
}
