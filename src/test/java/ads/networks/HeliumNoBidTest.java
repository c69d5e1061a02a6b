package ads.networks;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;

/** Helium loads its interstitial with the auction, but no partner bids: the core does not take the loaded ad as
 * ready, neither after the auction nor when the game asks again, and the game's interstitial call is refused. */
@RunWith(RobolectricTestRunner.class)
public class HeliumNoBidTest {

    @Test
    public void loadedAdWithoutABidIsNotShown() throws Exception {
        Networks.open(Networks.config(1, "INTERSTITIAL", 128, "helium-app-1,helium-signature-1,Interstitial"));
        Flow.await(() -> noFills() >= 1, "no fill after Helium's auction");

        assertFalse(GameActHelper.isInterstitialReadyStatic("level_end"));
        Flow.await(() -> noFills() >= 2, "no fill after the next round");
        assertFalse(GameActHelper.showInterstitialResult("level_end"));
    }

    private static long noFills() {
        return ShadowLog.getLogsForTag("DAU-AdsManager").stream().filter(l -> l.msg.equals("adzType 1 no fill")).count();
    }
}
