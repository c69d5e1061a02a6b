package ads;

import com.common.game.GameActHelper;

import netconfig.NetConfigStore;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.AdzConfigManager;

import standin.AdConfigRoutes;

import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** After consent the app asks the ad config server for its configuration (its appId, encrypted) and applies
 * the newer version the server has; the rewarded video then comes from the new configuration. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigFetchTest {

    static final String CONFIG_V2 = "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"video_max\",\"adzType\":3,"
            + "\"adzCode\":\"VIDEO\",\"adzPlats\":[{\"platId\":760,\"adIdVals\":\"max-rewarded-2\",\"percent\":100}]}]}";

    @Test
    public void newerConfigFromTheServerReplacesTheLocalOne() throws Exception {
        AdsScreen.prepare(20);
        AdConfigRoutes.publish(CONFIG_V2);

        Flow.openGame().get();

        Flow.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "config version 2 applied");
        Map<String, String> request = AdConfigRoutes.requests().get(0);
        assertEquals("1001", request.get("appId"));
        assertEquals("5.2", request.get("apiVer"));
        assertEquals(Set.of("video_max"), AdzConfigManager.getInstance().adzConfigs.keySet());
        Flow.await(GameActHelper::isVideoReadyStatic, "rewarded video of the new config ready");
    }
}
