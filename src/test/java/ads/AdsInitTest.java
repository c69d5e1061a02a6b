package ads;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.AdzConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app reads its ad configuration; once the privacy policy is accepted the game screen preloads the
 * configured rewarded video, which the engine then finds ready. */
@RunWith(RobolectricTestRunner.class)
public class AdsInitTest {

    @Test
    public void gameScreenPreloadsTheConfiguredRewardedVideo() throws Exception {
        AdsScreen.prepare(20);
        assertTrue(AdzConfigManager.getInstance().adzConfigs.containsKey("video_main"));
        assertFalse("no ad before the game screen", GameActHelper.isVideoReadyStatic());

        Flow.openGame().get();

        Flow.await(GameActHelper::isVideoReadyStatic, "rewarded video ready");
        assertEquals("allowed and ready", 2, GameActHelper.getVideoStatus());
    }
}
