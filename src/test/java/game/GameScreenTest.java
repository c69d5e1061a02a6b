package game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.MainGameAct;

import holder.ActivityHolder;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        // a receiver that SDK code registers without an export flag, on the screen or the app, stays the app's own
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        game.registerReceiver(receiver, new IntentFilter("sdk.REFRESH"), null, null);
        game.getApplication().registerReceiver(receiver, new IntentFilter("sdk.REFRESH"), null, null);
        List<ShadowApplication.Wrapper> registered = shadowOf(game.getApplication()).getRegisteredReceivers();
        for (ShadowApplication.Wrapper wrapper : registered.subList(registered.size() - 2, registered.size())) {
            assertEquals(Context.RECEIVER_NOT_EXPORTED, wrapper.flags);
        }
    }
}
