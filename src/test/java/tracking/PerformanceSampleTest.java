package tracking;

import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With device performance sampling switched on online (received by an earlier session), the start-up samples
 * the device's and the app's memory once and sends it to the statistics as performance_info_run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchApp.class)
public class PerformanceSampleTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        Servers.publishedBefore(Map.of("device_performance_collect_enable", "1"));
    }

    @Test
    public void startUpSampleReachesTheStatistics() throws Exception {
        Flow.openGame();
        Flow.leave();

        Flow.await(() -> Screens.uploaded("performance_info_run") != null, "no performance sample was uploaded");
        JsonObject props = Screens.uploaded("performance_info_run").getAsJsonObject("props");
        assertEquals("0", props.get("scenes").getAsString());
        assertTrue(props.get("app_max_heap_size").getAsInt() > 0);
        assertTrue(props.has("device_memory_size") && props.has("app_heap_use_size") && props.has("is_memoey_touch_top"));
    }
}
