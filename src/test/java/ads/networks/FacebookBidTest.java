package ads.networks;

import com.common.game.GameActHelper;
import com.synovan.adapters.FacebookBksInterstitialAdapter;
import com.synovan.adapters.FacebookInitManager;

import config.AdsType;
import standin.BidRoutes;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Meta Audience Network bids server-side (platform 737): the core sends its bid request to the ad service, and the
 * interstitial whose bid comes back is loaded with the bid's payload, shown and closed back to the game. */
@RunWith(RobolectricTestRunner.class)
public class FacebookBidTest {

    @Test
    public void winningServerBidIsLoadedAndShown() throws Exception {
        BidRoutes.setPrice(2.0);
        Networks.openWith("interstitial_net", AdsType.ADS_TYPE_INTERS, FacebookBksInterstitialAdapter.ADPLAT_BKS_ID,
                "1234567890_9876543210,fb-app-1");
        Flow.await(() -> FacebookInitManager.getInstance().isInit(), "Audience Network SDK initialised");
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "Meta interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
