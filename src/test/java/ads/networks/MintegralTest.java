package ads.networks;

import com.common.game.GameActHelper;
import com.synovan.adapters.MintegralRewardVideoAdapter2;

import config.AdsType;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Mintegral: a rewarded video slot served by Mintegral (plat 661, "appId,appKey,unitId") loads after the SDK's init
 * and, played by the engine, rewards the game. */
@RunWith(RobolectricTestRunner.class)
public class MintegralTest {

    @Test
    public void mintegralVideoRewardsTheGame() throws Exception {
        Networks.openWith("video_mintegral", AdsType.ADS_TYPE_VIDEO, MintegralRewardVideoAdapter2.ADPLAT_ID,
                "mtg-app,mtg-key,mtg-unit");
        Flow.await(GameActHelper::isVideoReadyStatic, "Mintegral video ready");

        GameActHelper.showVideoStatic(7);

        Map<String, Object> result = Flow.awaitCallback("afterVideo");
        assertEquals(7, result.get("videoFlag"));
        assertFalse("no failure reported", EngineGame.tags().contains("afterVideoFailed"));
    }
}
