package ads;

import com.common.game.GameActHelper;

import netconfig.NetConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdConfigRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The interstitial's times limit (AdNumCounter): with a limit of two, two interstitials show and then no more are
 * requested or shown that day. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialLimitTest {

    static final String CONFIG_V2 = "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"inter_limited\","
            + "\"adzType\":1,\"adzCode\":\"INTERSTITIAL\",\"timesLimit\":\"2,0,0,0\",\"adzPlats\":[{\"platId\":760,"
            + "\"adIdVals\":\"max-inter-2\",\"percent\":100}]}]}";

    @Test
    public void twoInterstitialsThenNoMore() throws Exception {
        AdConfigRoutes.publish(CONFIG_V2);
        AdsScreen.open();
        AdsScreen.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "config version 2 applied");

        for (int shown = 1; shown <= 2; shown++) {
            AdsScreen.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "interstitial " + shown + " ready");
            assertTrue(GameActHelper.showInterstitialResult("level_end"));
            int closes = shown;
            AdsScreen.await(() -> AdsScreen.game().tags.stream().filter("interstitialCloseCallback"::equals).count() == closes,
                    "interstitial " + shown + " closed");
        }

        AdsScreen.await(() -> true, "idle");
        assertFalse(GameActHelper.isInterstitialReadyStatic("level_end"));
        assertFalse(GameActHelper.showInterstitialResult("level_end"));
        assertEquals(2, AdsScreen.game().tags.stream().filter("interstitialCloseCallback"::equals).count());
    }
}
