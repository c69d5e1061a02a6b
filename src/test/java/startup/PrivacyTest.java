package startup;

import android.content.DialogInterface;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Declining the privacy policy closes the welcome screen and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @After
    public void restoreExit() {
        System.setSecurityManager(null);
    }

    @Test
    public void decliningPrivacyEndsTheApp() {
        BaseAgentAct welcome = Flow.open(Flow.launcherIntent()).get();
        Flow.trapExit();
        try {
            Flow.press(DialogInterface.BUTTON_NEGATIVE);
            fail("the app should have ended");
        } catch (Flow.ExitTrapped e) {
            assertEquals(0, e.status);
        }
        assertTrue(welcome.isFinishing());
        assertNull("no game screen", Flow.nextStarted());
        assertTrue(ShadowLog.getLogsForTag("COM-UserAppHelper").stream().anyMatch(l -> l.msg.equals("app exit..")));
    }
}
