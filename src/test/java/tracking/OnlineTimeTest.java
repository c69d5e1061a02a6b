package tracking;

import app.util.PreferenceStore;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app counts the time it is in the foreground since install; when it reaches a milestone of the app's
 * online-time config (asset AppUserTimeConfig.json: 1 minute), the milestone's event goes to the statistics once.
 * An earlier session had played 55 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchApp.class)
public class OnlineTimeTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        LaterLaunchApp.kept.put("liveTime", "55");
    }

    @Test
    public void oneMinuteOfPlayIsReported() throws Exception {
        Flow.openGame();

        Flow.await(() -> "1".equals(PreferenceStore.getInstance().getString("liveTimeUpedCount", "0")),
                "the 1-minute milestone was not reached");
        Flow.leave();
        Flow.await(() -> Screens.uploaded("online_time_1") != null, "the milestone event was not uploaded");
    }
}
