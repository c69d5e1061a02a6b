package tracking;

import android.content.ContentResolver;
import android.provider.Settings;

import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RemoteConfigRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start-up fetches the online parameters from the config server, with the parameters kept as files from
 * its CDN, and the game reads them; a parameter under an A/B test is reported back once the game reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        RemoteConfigRoutes.param("GameCert", "cert-7");
        RemoteConfigRoutes.fileParam("level_table", "{\"levels\":[10,20,40]}");
        RemoteConfigRoutes.abTest("GameCert", "{\"test\":\"cert\",\"group\":\"B\"}");
    }

    @Test
    public void startUpFetchesTheParametersAndTheGameReadsThem() throws Exception {
        Flow.await(GameActHelper::isOnlineParamReady, "no online parameters arrived");

        assertEquals("cert-7", GameActHelper.getOnlineConfigParams("GameCert"));
        assertEquals("{\"levels\":[10,20,40]}", GameActHelper.getOnlineConfigParams("level_table"));
        JsonObject request = RemoteConfigRoutes.requests().get(0);
        assertEquals("com.common.common", request.get("_pkg").getAsString());
        assertEquals("1.0", request.get("_app_version").getAsString());
        assertTrue("server time", Math.abs(GameActHelper.getServerTimeStatic() - System.currentTimeMillis()) < 60_000);
        assertEquals(8.0f, GameActHelper.getServerTimeZoneFloatStatic(), 0.001f);

        Flow.await(() -> RemoteConfigRoutes.callbacks().contains("{\"test\":\"cert\",\"group\":\"B\"}"),
                "the A/B test of GameCert was not reported");

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        int bootCount = Settings.Global.getInt(resolver, Settings.Global.BOOT_COUNT, 0);
        Settings.Global.putInt(resolver, Settings.Global.BOOT_COUNT, bootCount + 1);
        assertEquals("no server time after a reboot, until the next sync", 0, GameActHelper.getServerTimeStatic());
    }
}
