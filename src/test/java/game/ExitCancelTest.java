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

/** Job 13: Cancel on the exit dialog closes the dialog and keeps the game running. */
@RunWith(RobolectricTestRunner.class)
public class ExitCancelTest {

    @Test
    public void cancelKeepsTheGame() {
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        BaseAgentAct game = Flow.open(Flow.nextStarted()).get();

        GameActHelper.showExitDialog();
        Flow.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());

        dialog.findViewById(R.id.exit_dialog_cancel).performClick();
        Flow.idle();

        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }
}
