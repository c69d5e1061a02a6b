package ads.networks;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Vungle (platform 111) serves the interstitial: the core inits the Vungle SDK, loads and shows its interstitial,
 * and the game hears it close. */
@RunWith(RobolectricTestRunner.class)
public class VungleTest {

    @Test
    public void vungleInterstitialShowsAndCloses() throws Exception {
        Networks.open(Networks.config(1, "INTERSTITIAL", 111, "vungle-app-1,INTER_LEVEL_END"));
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "Vungle interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
