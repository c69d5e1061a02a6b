package game.features;

import android.content.Intent;

import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 44: asking for a rating opens the app's store page, remembers that the player went to rate, and tells the game. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void evaluateOpensTheStorePageAndRemembersIt() throws Exception {
        BaseAgentAct game = GameScreen.open();
        GameScreen.RecordingGame engine = GameScreen.record();

        GameActHelper.showEvaluate();

        Intent store = GameScreen.nextStarted(Intent.ACTION_VIEW);
        assertNotNull("store page", store);
        assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
        assertEquals("1", UserApp.getSharePrefParamValue(game, "done_comment", "0"));
        GameScreen.awaitCallback(engine, "afterComment");
    }
}
