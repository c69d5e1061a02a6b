package game.features2;

import android.content.DialogInterface;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import consent.PrivacyGate;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player withdraws the privacy consent from the game; the game closes and will ask again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRecallTest {

    @Test
    public void withdrawingConsentClosesTheGame() throws Exception {
        ActivityController<BaseAgentAct> game = Flow.openGame();
        assertTrue(PrivacyGate.isPrivacyAllowed());

        assertTrue(GameActHelper.showPrivacyRecallStatic());
        Flow.idle();
        assertEquals("Withdraw consent", shadowOf(Flow.dialog()).getTitle().toString());
        Flow.press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(PrivacyGate.isPrivacyAllowed());
        assertTrue(game.get().isFinishing());
        assertFalse("nothing left to withdraw", GameActHelper.showPrivacyRecallStatic());
    }
}
