package ads;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game screen preloads an interstitial; the engine shows it, and hears when the player closed it. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void readyInterstitialShowsAndTheGameHearsItClose() throws Exception {
        AdsScreen.prepare(20);
        Flow.openGame().get();
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        assertFalse("one interstitial at a time", GameActHelper.showInterstitialResult("level_end"));

        Flow.awaitCallback("interstitialCloseCallback");
    }
}
