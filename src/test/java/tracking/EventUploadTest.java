package tracking;

import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.EventStatRoutes;
import standin.UserStatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The app-open events go to the statistics server at start-up, the game's events when the user leaves the
 * app, each package with the app's global properties; the user info goes to the user-info server at the first start
 * and again when the game sets a user property.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    @Test
    public void eventsAndUserInfoReachTheStatisticsServers() throws Exception {
        Flow.await(() -> Screens.uploaded("app_open") != null, "the app_open event was not uploaded");
        assertEquals(true, Screens.uploaded("app_open").getAsJsonObject("props").get("life_first").getAsBoolean());
        JsonObject first = EventStatRoutes.packages().get(0);
        assertEquals("com.common.common", first.get("_pkg").getAsString());
        assertNotNull(first.get("_dev_id"));

        Flow.openGame();
        GameActHelper.onNewEvent("level_up", "{\"level\":3}");
        GameActHelper.setUserProperty("{\"vip\":\"gold\"}", true);
        Flow.leave();

        Flow.await(() -> Screens.uploaded("level_up") != null, "the game's event was not uploaded");
        assertEquals(3, Screens.uploaded("level_up").getAsJsonObject("props").get("level").getAsInt());
        Flow.await(() -> UserStatRoutes.userInfos().stream().anyMatch(info ->
                        info.getAsJsonObject("props").has("vip")), "the user property was not uploaded");
        JsonObject firstInfo = UserStatRoutes.userInfos().get(0);
        assertEquals("com.common.common", firstInfo.getAsJsonObject("props").get("_pkg").getAsString());
        assertEquals(1, firstInfo.get("_trigger_type").getAsInt());
    }
}
