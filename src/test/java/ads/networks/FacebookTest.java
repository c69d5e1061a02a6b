package ads.networks;

import com.common.game.GameActHelper;
import com.synovan.adapters.FacebookInitManager;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;

/** Meta Audience Network (platform 737) bids server-side only: the core inits its SDK for the configured platform and,
 * with no bid from the bid server, its interstitial does not fill. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    @Test
    public void facebookIsInitedAndWithoutABidDoesNotFill() throws Exception {
        Networks.open(Networks.config(1, "INTERSTITIAL", 737, "1234567890_9876543210,fb-app-1"));
        Flow.await(() -> FacebookInitManager.getInstance().isInit(), "Audience Network SDK initialised");
        Flow.await(() -> ShadowLog.getLogsForTag("DAU-AdsManager").stream()
                .anyMatch(l -> l.msg.equals("adzType 1 no fill")), "no fill without a bid");
        assertFalse(GameActHelper.showInterstitialResult("level_end"));
    }
}
