package game.features;

import android.content.DialogInterface;
import android.content.Intent;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Asking for a rating opens the app's store page, remembers it and tells the game; the game opens another
 * app's page in the market; the in-app review shows Play's rating sheet over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void storePagesAndInAppReview() throws Exception {
        BaseAgentAct game = Flow.openGame().get();

        GameActHelper.showEvaluate();
        assertEquals("market://details?id=" + game.getPackageName(), nextView().getDataString());
        assertEquals("1", UserApp.getSharePrefParamValue(game, "done_comment", "0"));
        Flow.awaitCallback("afterComment");

        assertTrue(GameActHelper.gotoAppStore("com.example.other", "com.android.vending"));
        assertEquals("market://details?id=com.example.other", nextView().getDataString());

        GameActHelper.inAppReviewStatic();
        Flow.await(() -> Flow.dialog() != null, "no review sheet");
        Flow.press(DialogInterface.BUTTON_NEGATIVE);
        Flow.await(() -> ShadowLog.getLogsForTag("COM-InAppReview").stream()
                .anyMatch(item -> item.msg.equals("review flow finished")), "the review flow did not finish");
    }

    private static Intent nextView() {
        Intent intent = Flow.nextStarted();
        while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = Flow.nextStarted();
        }
        return intent;
    }
}
