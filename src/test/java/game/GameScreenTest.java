package game;

import android.view.WindowManager;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.MainGameAct;

import holder.ActivityHolder;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The game screen the welcome opens hosts the MainGameAct delegate and keeps the screen on. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void gameScreenHostsMainGameActAndKeepsTheScreenOn() throws Exception {
        BaseAgentAct game = Flow.openGame().get();
        assertTrue(ActivityHolder.getInstance().getAgent(game) instanceof MainGameAct);
        assertSame("the game delegate registers itself", ActivityHolder.getInstance().getAgent(game),
                ActivityHolder.getInstance().getGameActivity());
        int flags = game.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
