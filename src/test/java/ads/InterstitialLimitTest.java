package ads;

import com.common.game.GameActHelper;

import netconfig.NetConfigStore;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
        AdsScreen.prepare(20);
        AdConfigRoutes.publish(CONFIG_V2);
        Flow.openGame().get();
        Flow.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "config version 2 applied");

        for (int shown = 1; shown <= 2; shown++) {
            Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "interstitial " + shown + " ready");
            assertTrue(GameActHelper.showInterstitialResult("level_end"));
            Flow.awaitCallback("interstitialCloseCallback");
        }

        Flow.await(() -> logged("adz inter_limited request limit reached") > 0, "the request limit reached");
        assertEquals("no third request", 2, logged("adzType 1 loaded plat 760"));
        assertFalse(GameActHelper.isInterstitialReadyStatic("level_end"));
        assertFalse(GameActHelper.showInterstitialResult("level_end"));
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag("DAU-AdsManager").stream().filter(l -> l.msg.equals(msg)).count();
    }
}
