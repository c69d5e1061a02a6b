package tracking;

import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.EventStatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Host switch: with the online switch nds_host_switch on, the statistics uploads move to the backup host after the
 * main host failed more often than nds_host_retry_count_hz (default 2) allows, and back to the main host once an
 * upload succeeded. The failed events are sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchApp.class)
public class HostSwitchTest {
    private static final String MAIN = "https://stats.example:8607";
    private static final String BACKUP = "https://stats-backup.example:8707";

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        Servers.publishedBefore(Map.of("nds_host_switch", "1", "ndstatistics_send_interval", "1000"));
        EventStatRoutes.failUploads(3);
    }

    @Test
    public void uploadsMoveToTheBackupHostAfterFailures() throws Exception {
        Flow.await(() -> !EventStatRoutes.packages().isEmpty(), "no upload got through");
        List<JsonObject> refused = EventStatRoutes.refused();
        assertEquals(3, refused.size());
        for (JsonObject pack : refused) {
            assertEquals(MAIN, pack.get("_producer_domain").getAsString());
        }
        assertEquals(BACKUP, EventStatRoutes.packages().get(0).get("_producer_domain").getAsString());
        assertNotNull("the refused app_open was sent again", Screens.uploaded("app_open"));

        Flow.openGame();
        GameActHelper.onNewEvent("level_up", "{\"level\":4}");
        Flow.await(() -> Screens.uploaded("level_up") != null, "the game's event was not uploaded");
        List<JsonObject> packages = EventStatRoutes.packages();
        assertEquals(MAIN, packages.get(packages.size() - 1).get("_producer_domain").getAsString());
    }
}
