package startup;

import app.context.AppStateCallback;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Leaving and re-entering the app reach the registered listeners (onOpen on leaving, onClose on return). */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    @Test
    public void backgroundAndForegroundReachListeners() {
        ActivityController<BaseAgentAct> welcome = Flow.open(Flow.launcherIntent());
        List<String> calls = new ArrayList<>();
        UserApp.curApp().registerAppForeBackground(new AppStateCallback() {
            @Override
            public void onOpen() {
                calls.add("background");
            }

            @Override
            public void onClose() {
                calls.add("foreground");
            }
        });
        welcome.pause().stop();
        welcome.restart().start().resume();
        assertEquals(List.of("background", "foreground"), calls);
    }
}
