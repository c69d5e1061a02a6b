package tracking;

import app.onlineconfig.OnlineConfigManager;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.RemoteConfigRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Online config sync back-off: after 10 failed tries 5 s apart, the app waits 30 minutes before it tries again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigBackOffTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        RemoteConfigRoutes.failObtains(1000);
    }

    @Test
    public void tenFailuresPauseTheSyncForHalfAnHour() throws Exception {
        for (int i = 0; i < 700 && RemoteConfigRoutes.attempts() < 10; i++) {
            Flow.idle();
            Thread.sleep(100);
        }
        assertEquals(10, RemoteConfigRoutes.attempts());
        for (int i = 0; i < 80; i++) {
            Flow.idle();
            Thread.sleep(100);
        }

        assertEquals("no try within 8 s after the 10th", 10, RemoteConfigRoutes.attempts());
        assertFalse(GameActHelper.isOnlineParamReady());
        ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) OnlineConfigManager.getInstance().scheduler;
        long nextTry = ((ScheduledFuture<?>) scheduler.getQueue().peek()).getDelay(TimeUnit.MINUTES);
        assertTrue("next try in " + nextTry + " min", nextTry >= 29 && nextTry <= 30);
    }
}
