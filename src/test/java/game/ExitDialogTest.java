package game;

import android.app.Dialog;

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

/** The engine's showExitDialog asks before leaving; Cancel keeps the game running, Exit closes the game screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void cancelKeepsTheGameAndExitClosesIt() throws Exception {
        BaseAgentAct game = Flow.openGame().get();
        Dialog dialog = exitDialog();
        dialog.findViewById(R.id.exit_dialog_cancel).performClick();
        Flow.idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        dialog = exitDialog();
        dialog.findViewById(R.id.exit_dialog_confirm).performClick();
        Flow.idle();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }

    private static Dialog exitDialog() {
        GameActHelper.showExitDialog();
        Flow.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the exit dialog is on screen", dialog instanceof ExitDialog && dialog.isShowing());
        return dialog;
    }
}
