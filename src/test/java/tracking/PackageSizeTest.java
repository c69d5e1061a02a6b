package tracking;

import com.common.game.GameActHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.EventStatRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Package size limit: no statistics upload carries more events than the online parameter nds_pkg_max_size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchApp.class)
public class PackageSizeTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        Servers.publishedBefore(Map.of("nds_pkg_max_size", "5"));
    }

    @Test
    public void uploadsAreSplitAtTheLimit() throws Exception {
        Flow.openGame();
        for (int i = 1; i <= 12; i++) {
            GameActHelper.onNewEvent("tap_" + i, "{\"n\":" + i + "}");
        }
        Flow.leave();

        Flow.await(() -> Screens.uploaded("tap_12") != null, "the events were not uploaded");
        int packagesWithTaps = 0;
        int taps = 0;
        for (JsonObject pack : EventStatRoutes.packages()) {
            assertTrue("package of " + pack.getAsJsonArray("events").size(), pack.getAsJsonArray("events").size() <= 5);
            boolean hasTap = false;
            for (JsonElement event : pack.getAsJsonArray("events")) {
                if (event.getAsJsonObject().get("_event").getAsString().startsWith("tap_")) {
                    hasTap = true;
                    taps++;
                }
            }
            packagesWithTaps += hasTap ? 1 : 0;
        }
        assertEquals(12, taps);
        assertTrue(packagesWithTaps >= 3);
    }
}
