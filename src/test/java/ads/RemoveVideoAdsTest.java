package ads;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rewarded videos removed: the video is no longer offered and a show fails back to the game; restoring
 * brings it back. */
@RunWith(RobolectricTestRunner.class)
public class RemoveVideoAdsTest {

    @Test
    public void removedVideoFailsBackUntilRestored() throws Exception {
        AdsScreen.prepare(20);
        Flow.openGame().get();
        Flow.await(GameActHelper::isVideoReadyStatic, "rewarded video ready");

        GameActHelper.setRemoveVideoAdsStatic();

        assertTrue(GameActHelper.isOpenRemoveVideoAds());
        assertEquals("not allowed", 0, GameActHelper.getVideoStatus());
        GameActHelper.showVideoStatic(3);
        Map<String, Object> failed = Flow.awaitCallback("afterVideoFailed");
        assertEquals(3, failed.get("videoFlag"));

        GameActHelper.setRestoreVideoAdsStatic();

        Flow.await(() -> GameActHelper.getVideoStatus() == 2, "video allowed and ready again");
    }
}
