package game.features2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game places an ad slot on its screen and removes it. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    @Test
    public void adSlotIsPlacedAndRemoved() throws Exception {
        ActivityController<BaseAgentAct> game = Flow.openGame();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        int before = content.getChildCount();

        int slot = GameActHelper.createAdsWidget();
        GameActHelper.setAdsWidgetRectNew(slot, "portrait", 10, 20, 300, 250);
        GameActHelper.setAdsVisible(slot, true);
        Flow.idle();

        assertTrue(slot > 0);
        assertEquals(before + 1, content.getChildCount());
        View view = content.getChildAt(before);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(300, params.width);
        assertEquals(10, params.leftMargin);

        GameActHelper.removeAdsWidget(slot);
        Flow.idle();
        assertEquals(before, content.getChildCount());
    }
}
