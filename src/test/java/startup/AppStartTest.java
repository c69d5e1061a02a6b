package startup;

import com.common.common.UserApp;
import com.common.common.UserAppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The process starts GameApp, which runs the launch phase of the start-up tasks. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theStartedAppIsTheCurrentApp() {
        assertSame(RuntimeEnvironment.getApplication(), UserApp.curApp());
        assertSame(RuntimeEnvironment.getApplication(), UserAppEnv.appContext);
    }

    @Test
    public void launchTasksRunInOrderOnceEach() {
        List<String> run = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskerDispatcher")) {
            if (item.msg.startsWith("run task")) {
                run.add(item.msg.substring("run task【".length(), item.msg.length() - 1));
            }
        }
        assertEquals(Arrays.asList("JniLoadTask", "AppLaunchTask", "AppStartTask", "BuglySDKTask", "FirebaseInitTask",
                "GaidInitTask", "MiitInitTask", "GDPRInitTask", "StatisticInitTask", "OnlineConfigTask", "AdsInitTask",
                "PayInitTask", "LoginInitTask", "ProxyHandlerTask",
                "ProxyIAMTask", "DevicePerformanceTask", "AnrMonitorTask"), run);
    }
}
