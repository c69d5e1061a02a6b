package game.features2;

import com.common.common.UserApp;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newer version in the upgrade config shows the entrance; its dialog pops up by itself only once. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void newerVersionShowsEntranceAndDialogOnce() throws Exception {
        Flow.openGame();
        assertFalse("no upgrade config", GameActHelper.checkShowUpdateEntranceStatic());

        GameScreen.onlineParam("DoConfig", "{\"verCode\":999,\"title\":\"New version\",\"content\":\"Update now\"}");
        assertTrue(GameActHelper.checkShowUpdateEntranceStatic());

        GameActHelper.showUpdateDalogStatic();
        Flow.idle();
        assertNotNull(Flow.dialog());
        assertEquals("Update now", shadowOf(Flow.dialog()).getMessage().toString());
        Flow.dialog().dismiss();

        GameActHelper.showUpdateDalogStatic();
        Flow.idle();
        assertNull("the config dialog of a version pops up once", Flow.dialog());

        int current = UserApp.getVersionCode(RuntimeEnvironment.getApplication());
        GameScreen.onlineParam("DoConfig", "{\"verCode\":" + current + ",\"title\":\"Same\",\"content\":\"\"}");
        assertFalse(GameActHelper.checkShowUpdateEntranceStatic());
    }
}
