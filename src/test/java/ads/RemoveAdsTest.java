package ads;

import bannerview.BannerRootView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The player removes ads; the banner goes and no interstitial shows any more, but rewarded videos still play
 * and reward. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Test
    public void removeAdsStopsBannerAndInterstitialButNotVideo() throws Exception {
        AdsScreen.prepare(20);
        BaseAgentAct act = Flow.openGame().get();
        GameActHelper.showBannerStatic(0);
        BannerRootView banner = AdsScreen.find(act.getWindow().getDecorView(), BannerRootView.class);
        Flow.await(() -> banner.getChildCount() > 0, "banner ad view");
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "interstitial ready");

        GameActHelper.setRemoveAdsStatic();

        assertEquals(1, GameActHelper.getRemoveAdsState());
        assertTrue(GameActHelper.isOpenRemoveAds());
        assertEquals("banner gone", 0, banner.getChildCount());
        GameActHelper.showBannerStatic(0);
        Flow.await(() -> true, "idle");
        assertEquals("no banner any more", 0, banner.getChildCount());
        assertFalse(GameActHelper.isInterstitialReadyStatic("level_end"));
        assertFalse(GameActHelper.showInterstitialResult("level_end"));

        Flow.await(GameActHelper::isVideoReadyStatic, "rewarded video ready");
        GameActHelper.showVideoStatic(5);
        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(5, after.get("videoFlag"));
    }
}
