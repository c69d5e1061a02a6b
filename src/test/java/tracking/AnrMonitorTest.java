package tracking;

import android.os.Looper;

import com.google.gson.JsonObject;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the ANR monitor switched on online (here received by an earlier session), a stall of the main thread
 * beyond the online threshold is reported to the statistics as an app_exception of type 7, and the app ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchApp.class)
public class AnrMonitorTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        Servers.publishedBefore(Map.of("enable_anr_monitor", "1", "anr_monitor_delay_sec", "0",
                "anr_monitor_setting", "100_400"));
    }

    @Test
    public void mainThreadStallIsReportedAndEndsTheApp() throws Exception {
        Flow.trapExit();
        try {
            Flow.openGame();
            Thread.sleep(1500);

            Flow.await(() -> Screens.uploaded("app_exception") != null, "no ANR reached the statistics");
            JsonObject props = Screens.uploaded("app_exception").getAsJsonObject("props");
            assertEquals(7, props.get("exception_type").getAsInt());
            // the monitor ends the app 200 ms after the report, from its own thread
            Thread monitor = Thread.getAllStackTraces().keySet().stream()
                    .filter(thread -> thread.getName().equals("|ANR-WatchDog|")).findFirst().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Flow.await(() -> !monitor.isAlive(), "the app did not end");
            assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("app exit..")));
        } finally {
            System.setSecurityManager(null);
        }
    }
}
