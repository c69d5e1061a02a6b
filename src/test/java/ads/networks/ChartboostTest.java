package ads.networks;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Chartboost (platform 709, app id and signature) serves the interstitial: its SDK is started by the SDK-init
 * adapter, the interstitial caches and shows, and the game hears it close. */
@RunWith(RobolectricTestRunner.class)
public class ChartboostTest {

    @Test
    public void chartboostInterstitialShowsAndCloses() throws Exception {
        Networks.open(Networks.config(1, "INTERSTITIAL", 709, "cb-app-1,cb-signature-1,Level End"));
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "Chartboost interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
