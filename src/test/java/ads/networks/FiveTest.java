package ads.networks;

import com.common.game.GameActHelper;
import com.synovan.adapters.LineVideoRewardAdapter;

import config.AdsType;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Five (LINE Ads): a rewarded video slot served by Five (plat 141, "appId,slotId") loads once the SDK is initialised
 * and, played by the engine, rewards the game. */
@RunWith(RobolectricTestRunner.class)
public class FiveTest {

    @Test
    public void fiveVideoRewardsTheGame() throws Exception {
        Networks.openWith("video_five", AdsType.ADS_TYPE_VIDEO, LineVideoRewardAdapter.ADPLAT_ID, "five-app,five-slot");
        Flow.await(GameActHelper::isVideoReadyStatic, "Five video ready");

        GameActHelper.showVideoStatic(3);

        Map<String, Object> result = Flow.awaitCallback("afterVideo");
        assertEquals(3, result.get("videoFlag"));
        assertFalse("no failure reported", EngineGame.tags().contains("afterVideoFailed"));
    }
}
