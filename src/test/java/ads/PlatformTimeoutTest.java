package ads;

import android.content.Context;

import com.adv.core.AdapterRegistry;
import com.common.game.GameActHelper;
import com.synovan.adapters.BaseInterstitialAdapter;

import config.AdPlatConfig;
import config.AdzConfig3;

import listener.AdAdapterListener;

import netconfig.NetConfigStore;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdConfigRoutes;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A network that never answers: its request times out and the interstitial comes from the next configured platform. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTimeoutTest {

    /** A network whose SDK takes the request and never calls back. */
    public static class SilentInterstitial extends BaseInterstitialAdapter {
        static int requests;

        public SilentInterstitial(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
            super(context, adzConfig, adPlatConfig, listener);
        }

        @Override
        public boolean startRequestAd() {
            requests++;
            return true;
        }

        @Override
        public void startShowAd() {
        }

        @Override
        public void onFinishClearCache() {
        }

        @Override
        public boolean isLoaded() {
            return false;
        }
    }

    static final String CONFIG_V2 = "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"inter_waterfall\","
            + "\"adzType\":1,\"adzCode\":\"INTERSTITIAL\",\"adzPlats\":[{\"platId\":9001,\"adIdVals\":\"silent-1\",\"percent\":100},"
            + "{\"platId\":760,\"adIdVals\":\"max-inter-2\",\"percent\":100}]}]}";

    @Test
    public void silentPlatformTimesOutAndTheNextOneFills() throws Exception {
        AdsScreen.prepare(20);
        AdapterRegistry.interstitial(9001, SilentInterstitial.class);
        AdConfigRoutes.publish(CONFIG_V2);
        Flow.openGame().get();
        Flow.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer) && SilentInterstitial.requests > 0,
                "the first platform requested");
        assertFalse(GameActHelper.isInterstitialReadyStatic("level_end"));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "interstitial from the next platform");
        assertEquals(1, SilentInterstitial.requests);
        assertTrue(GameActHelper.showInterstitialResult("level_end"));
    }
}
