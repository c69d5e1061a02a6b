package startup;

import com.common.route.WelcomeActRoute;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome's splash step ends with the ads' answer, or fails when none comes within the show time. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashFailsWithoutAnswerAndSucceedsWithoutAdsService() {
        Flow.open(Flow.launcherIntent());
        List<String> results = new ArrayList<>();
        WelcomeActRoute route = WelcomeActRoute.getInstance();
        route.setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        });
        route.setSplashShowTime(3000);
        route.startWelcomeActTimer();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(results.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        route.notifySplashTaskSuccess();
        assertEquals(List.of("fail"), results);

        Flow.press(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue("without an ads service the splash succeeds at once", ShadowLog.getLogsForTag(
                "Launch-WelcomeHelperTask").stream().anyMatch(l -> l.msg.equals("onSuccess")));
    }
}
