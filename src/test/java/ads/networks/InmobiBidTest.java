package ads.networks;

import com.common.game.GameActHelper;
import com.inmobi.ads.InMobiAuction;
import com.synovan.adapters.InmobiC2sInterstitialAdapter;

import config.AdsType;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** InMobi bids before it loads (client-side, platform 850): the interstitial that wins with its bid is then loaded,
 * shown and closed back to the game. */
@RunWith(RobolectricTestRunner.class)
public class InmobiBidTest {

    @Test
    public void winningBidIsLoadedAndShown() throws Exception {
        InMobiAuction.setBid(2500);
        Networks.openWith("inter_inmobi", AdsType.ADS_TYPE_INTERS, InmobiC2sInterstitialAdapter.ADPLAT_C2S_ID,
                "inmobi-account-1,1633485732817");
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "InMobi interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
