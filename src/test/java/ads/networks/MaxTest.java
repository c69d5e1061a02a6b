package ads.networks;

import android.os.Looper;

import com.common.game.GameActHelper;
import com.synovan.adapters.ApplovinSdkManager;
import com.synovan.adapters.MaxRewardedAdapter;

import config.AdsType;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppLovin MAX (plat 760, "adUnitId") serves the rewarded video: the adapter initialises the AppLovin SDK, loads the
 * MAX rewarded ad and, played by the engine, the reward reaches the game before the ad closes. */
@RunWith(RobolectricTestRunner.class)
public class MaxTest {

    @Test
    public void maxRewardedVideoRewardsTheGame() throws Exception {
        Networks.openWith("video_max", AdsType.ADS_TYPE_VIDEO, MaxRewardedAdapter.ADPLAT_ID, "max-rewarded-unit");
        // the MAX adapter reports its load 200 ms after MAX does: let the main looper's clock run
        Flow.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return GameActHelper.isVideoReadyStatic();
        }, "MAX rewarded video ready");
        assertTrue("the adapter initialised the AppLovin SDK", ApplovinSdkManager.getInstance().isInit());

        GameActHelper.showVideoStatic(5);

        Map<String, Object> result = Flow.awaitCallback("afterVideo");
        assertEquals(5, result.get("videoFlag"));
        assertFalse("the reward came before the close", EngineGame.tags().contains("afterVideoFailed"));
    }
}
