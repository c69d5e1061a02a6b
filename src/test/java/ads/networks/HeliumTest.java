package ads.networks;

import com.chartboost.heliumsdk.ad.HeliumAuction;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.game.GameActHelper;
import com.synovan.adapters.HeliumAdsCache;
import com.synovan.adapters.HeliumFullscreenAdWrapper;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Helium (Chartboost Mediation, client-side bidding, platform 128) serves the rewarded video: its auction wins with
 * a price, the core takes the bid, and the game gets afterVideo once the player has watched it. */
@RunWith(RobolectricTestRunner.class)
public class HeliumTest {

    @Test
    public void heliumRewardedVideoWinsItsBidAndRewards() throws Exception {
        HeliumAuction.setWinningBid("chartboost", "2500");
        Networks.open(Networks.config(3, "VIDEO", 128, "helium-app-1,helium-signature-1,Rewarded Level"));
        Flow.await(GameActHelper::isVideoReadyStatic, "Helium rewarded video ready");

        GameActHelper.showVideoStatic(4);

        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(4, after.get("videoFlag"));
        assertFalse(EngineGame.tags().contains("afterVideoFailed"));

        // a load kept after its request timed out that then fails is not kept for the next request
        HeliumFullscreenAdWrapper late = new HeliumFullscreenAdWrapper("Late_key",
                new HeliumInterstitialAd(RuntimeEnvironment.getApplication(), "Late", null));
        HeliumAdsCache.putHeliumAds("Late_key", late);
        late.intListener.onAdCached("Late", "Late_1", new HashMap<>(), new ChartboostMediationAdException("No fill"));
        assertFalse(late.isLoadAds());
        assertNull(HeliumAdsCache.getHeliumAds("Late_key"));
    }
}
