package ads.networks;

import com.common.game.GameActHelper;
import com.synovan.adapters.FacebookInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Meta Audience Network (platform 737) bids server-side only: the core inits its SDK for the configured platform,
 * finds no bid server for its interstitial and goes on to the next platform (Vungle), whose ad the game gets. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    static final String CONFIG = "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"interstitial_net\","
            + "\"adzType\":1,\"adzCode\":\"INTERSTITIAL\",\"adzPlats\":["
            + "{\"platId\":737,\"adIdVals\":\"1234567890_9876543210,fb-app-1\",\"percent\":100},"
            + "{\"platId\":111,\"adIdVals\":\"vungle-app-1,INTER_LEVEL_END\",\"percent\":100}]}]}";

    @Test
    public void facebookIsInitedAndTheInterstitialFallsThroughToTheNextNetwork() throws Exception {
        Networks.open(CONFIG);
        Networks.await(() -> FacebookInitManager.getInstance().isInit(), "Audience Network SDK initialised");
        Networks.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Networks.awaitCallback("interstitialCloseCallback");
    }
}
