package ads;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;

/** The game screen preloads the hot splash (app-open) ad; when the player leaves the app and comes back it shows. */
@RunWith(RobolectricTestRunner.class)
public class HotSplashTest {

    @Test
    public void hotSplashShowsWhenTheAppComesBackFromTheBackground() throws Exception {
        AdsScreen.prepare(20);
        ActivityController<BaseAgentAct> game = Flow.openGame();
        Flow.await(() -> logged("DAU-AdsManager", "adzType 4 loaded plat 108"), "hot splash loaded");
        assertFalse("not shown while the game runs", logged("DAU-AdsManager", "show hot splash"));

        Flow.leave();
        game.restart().start().resume();

        Flow.await(() -> logged("DAU-DEBUG", "108------Admob HotSplash onAdShowedFullScreenContent"), "hot splash shown");
        Flow.await(() -> logged("DAU-DEBUG", "108------Admob HotSplash onAdDismissedFullScreenContent"), "hot splash closed");
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }
}
