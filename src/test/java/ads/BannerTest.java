package ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import bannerview.BannerRootView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The engine shows a banner; the configured network's banner appears at the bottom of the game screen, and
 * goes away when the engine hides it. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerShowsAtTheBottomAndHides() throws Exception {
        AdsScreen.prepare(20);
        BaseAgentAct act = Flow.openGame().get();

        GameActHelper.showBannerStatic(0);

        BannerRootView banner = AdsScreen.find(act.getWindow().getDecorView(), BannerRootView.class);
        assertNotNull("banner container on the game screen", banner);
        Flow.await(() -> banner.getChildCount() > 0, "banner ad view");
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(GameActHelper.getBannerHeightStatic() > 0);

        GameActHelper.hideBannerStatic();

        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }
}
