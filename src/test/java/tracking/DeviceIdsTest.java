package tracking;

import app.util.AdIdHelper;

import bootstrap.Bootstrap;

import com.common.game.GameActHelper;
import com.common.route.gaid.GaidProvider;
import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UserStatRoutes;

import static org.junit.Assert.assertEquals;

/**
 * The start-up fetches the advertising id and keeps it; once the privacy policy is accepted the GAID service
 * hands it out, and it goes to the statistics' user info with the device id the game reads.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    @Test
    public void advertisingIdAndDeviceIdReachTheStatistics() throws Exception {
        Flow.openGame();
        Flow.await(() -> AdIdHelper.getInstance().getGaid() != null, "no advertising id was kept");
        String gaid = AdIdHelper.getInstance().getGaid();
        assertEquals(gaid, Bootstrap.getInstance().getService(GaidProvider.class).getGAID());

        Flow.await(() -> UserStatRoutes.userInfos().stream().anyMatch(info ->
                gaid.equals(info.getAsJsonObject("props").get("_gaid").getAsString())), "the advertising id was not uploaded");
        JsonObject info = UserStatRoutes.userInfos().get(UserStatRoutes.userInfos().size() - 1);
        assertEquals(GameActHelper.getDeviceId(), info.get("_dev_id").getAsString());
    }
}
