package startup;

import android.content.DialogInterface;
import android.content.Intent;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Once the user accepts the privacy policy, the welcome steps run through and the game screen is opened. */
@RunWith(RobolectricTestRunner.class)
public class EnterGameTest {

    @Test
    public void acceptingPrivacyOpensTheGameScreenAndClosesTheWelcome() {
        ActivityController<BaseAgentAct> welcome = Flow.open(Flow.launcherIntent());
        assertNull("the game waits for the privacy answer", Flow.nextStarted());
        assertFalse(welcome.get().isFinishing());

        Flow.press(DialogInterface.BUTTON_POSITIVE);

        Intent game = Flow.nextStarted();
        assertEquals(BaseAgentAct.class.getName(), game.getComponent().getClassName());
        assertFalse(game.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(welcome.get().isFinishing());
    }
}
