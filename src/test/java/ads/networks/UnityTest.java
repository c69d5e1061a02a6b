package ads.networks;

import com.common.game.GameActHelper;
import com.synovan.adapters.UnityInterstitialAdapter;

import config.AdsType;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Unity: an interstitial slot served by Unity Ads (plat 642, "gameId,placementId") loads after the SDK's init and,
 * shown by the engine, tells the game when it closes. */
@RunWith(RobolectricTestRunner.class)
public class UnityTest {

    @Test
    public void unityInterstitialClosesBackToTheGame() throws Exception {
        Networks.openWith("inter_unity", AdsType.ADS_TYPE_INTERS, UnityInterstitialAdapter.ADPLAT_ID,
                "unity-game,unity-inter");
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "Unity interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
