package ads;

import netconfig.NetConfigStore;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.AdzConfigManager;

import standin.AdConfigRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** No config on the server: the server answers that it has none for the app, and the app keeps the
 * configuration it shipped with. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigUnknownAppTest {

    @Test
    public void appKeepsItsLocalConfigWhenTheServerHasNone() throws Exception {
        AdsScreen.prepare(20);
        Flow.openGame().get();

        Flow.await(() -> !AdConfigRoutes.requests().isEmpty(), "config request");
        for (int i = 0; i < 25; i++) {
            Flow.idle();
            Thread.sleep(20);
        }
        assertEquals("1", NetConfigStore.getInstance().cfgVer);
        assertTrue(AdzConfigManager.getInstance().adzConfigs.keySet().containsAll(
                java.util.List.of("banner_main", "inter_main", "video_main", "splash_main")));
    }
}
