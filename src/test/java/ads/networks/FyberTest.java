package ads.networks;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Fyber (platform 678) serves the interstitial: its ad spot is requested, shown full screen with its video
 * content, and the game hears it close. */
@RunWith(RobolectricTestRunner.class)
public class FyberTest {

    @Test
    public void fyberInterstitialShowsAndCloses() throws Exception {
        Networks.open(Networks.config(1, "INTERSTITIAL", 678, "fyber-app-1,150942"));
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "Fyber interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
