package tracking;

import app.util.DeviceInfo;
import app.util.PreferenceStore;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DomainRoutes;

import static org.junit.Assert.assertEquals;

/**
 * The game's domains come from the app's domain config (asset game-domain-config.json); at start-up the app
 * asks the disaster-recovery server and keeps its answer for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainConfigTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        DomainRoutes.disasterRecovery("example.net", "example.org");
    }

    @Test
    public void domainsComeFromTheAssetAndTheRecoveryConfigIsKept() throws Exception {
        assertEquals("https://game.example.com", GameActHelper.getGameBizDomainStatic("game", ""));
        assertEquals("https://cdn.example.com", GameActHelper.getGameCDNDomainStatic("game"));
        assertEquals("default", GameActHelper.getGameNetGroup());

        Flow.await(() -> !PreferenceStore.getInstance().getString("APP_DISEASE_CONFIG_HOST", "").isEmpty(),
                "the disaster-recovery config was not kept");
        assertEquals("{\"sdk\":\"example.net\",\"game\":\"example.org\"}",
                PreferenceStore.getInstance().getString("APP_DISEASE_CONFIG_HOST", ""));
        assertEquals(DeviceInfo.getInstance().getId(), DomainRoutes.askedBy().get(0));
    }
}
