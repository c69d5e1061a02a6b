package game.features2;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine's game-start signal runs the in-game start-up once; the modules get the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameStartHandsTheGameScreenToTheModules() throws Exception {
        Flow.openGame();
        GameScreen.onlineParam("DoConfig", "{\"verCode\":999,\"title\":\"New version\",\"content\":\"Update now\"}");
        assertFalse(GameActHelper.isGameFirstScenceLoadEnd());
        GameActHelper.showUpdateClickDialogStatic();
        Flow.idle();
        assertNull("before the game starts the upgrade module has no screen", Flow.dialog());

        GameActHelper.u3DGameStart();
        Flow.idle();

        assertTrue(GameActHelper.isGameFirstScenceLoadEnd());
        GameActHelper.showUpdateClickDialogStatic();
        Flow.idle();
        assertNotNull(Flow.dialog());
        assertEquals("New version", shadowOf(Flow.dialog()).getTitle().toString());
    }
}
