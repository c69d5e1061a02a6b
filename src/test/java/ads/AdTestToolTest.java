package ads;

import android.os.Environment;
import android.view.View;

import app.context.AppChannels;
import app.util.CommonUtil;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A test build with the ad-test switch file gets the ad test panel on the game screen; its "video" button
 * plays a rewarded video through the ads core and the game is rewarded. */
@RunWith(RobolectricTestRunner.class)
public class AdTestToolTest {

    @Test
    public void testPanelVideoButtonPlaysARewardedVideo() throws Exception {
        AdsScreen.prepare(20);
        UserApp.IS_PRO_MODE = false;
        String appKey = CommonUtil.getAppKey(AppChannels.appType.name, RuntimeEnvironment.getApplication());
        File adTestSwitch = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/" + appKey + "_AdTest");
        assertTrue(adTestSwitch.getParentFile().mkdirs() || adTestSwitch.getParentFile().isDirectory());
        assertTrue(adTestSwitch.createNewFile());

        BaseAgentAct act = Flow.openGame().get();
        Flow.await(GameActHelper::isVideoReadyStatic, "rewarded video ready");

        View videoButton = act.findViewById(100004);
        assertNotNull("the ad test panel's video button", videoButton);
        videoButton.performClick();

        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(0, after.get("videoFlag"));
    }
}
