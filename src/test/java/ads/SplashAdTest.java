package ads;

import android.content.DialogInterface;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The welcome's splash step shows the configured splash ad; when it closes the welcome succeeds and opens the game. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void splashAdShowsAndTheWelcomeGoesOnWhenItCloses() throws Exception {
        AdsScreen.prepare(20);
        Flow.online();
        Flow.open(Flow.launcherIntent());

        Flow.press(DialogInterface.BUTTON_POSITIVE);

        assertTrue("splash ad loaded", ShadowLog.getLogsForTag("DAU-AdsManager").stream()
                .anyMatch(l -> l.msg.equals("adzType 2 loaded plat 108")));
        assertTrue("the welcome succeeded", ShadowLog.getLogsForTag("Launch-WelcomeHelperTask").stream()
                .anyMatch(l -> l.msg.equals("onSuccess")));
        assertNotNull("the game screen opens", Flow.nextStarted());
    }
}
