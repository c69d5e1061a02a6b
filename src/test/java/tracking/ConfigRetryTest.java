package tracking;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RemoteConfigRoutes;

import static org.junit.Assert.assertEquals;

/** Online config sync: when the config server is unavailable, the app tries again 5 s later. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRetryTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        RemoteConfigRoutes.param("dbt_force_login", "1");
        RemoteConfigRoutes.failObtains(1);
    }

    @Test
    public void failedSyncIsRetried() throws Exception {
        long start = System.currentTimeMillis();
        Flow.await(GameActHelper::isOnlineParamReady, "the sync was not retried");
        assertEquals(2, RemoteConfigRoutes.attempts());
        assertEquals("1", GameActHelper.getOnlineConfigParams("dbt_force_login"));
        long waited = System.currentTimeMillis() - start;
        assertEquals("retried after about 5 s, waited " + waited + " ms", 5, Math.round(waited / 1000.0), 1);
    }
}
