package game;

import android.app.Dialog;
import android.content.DialogInterface;

import com.common.common.R;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import dialog.ExitDialog;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: the engine's showExitDialog asks before leaving; Exit closes the game screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void exitButtonClosesTheGameScreen() {
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        BaseAgentAct game = Flow.open(Flow.nextStarted()).get();

        GameActHelper.showExitDialog();
        Flow.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the exit dialog is on screen", dialog instanceof ExitDialog && dialog.isShowing());
        assertFalse(game.isFinishing());

        dialog.findViewById(R.id.exit_dialog_confirm).performClick();
        Flow.idle();

        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }
}
