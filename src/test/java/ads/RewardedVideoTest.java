package ads;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 19: the engine plays a rewarded video; the game hears it start and, after the reward, afterVideo with its flag. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void watchedVideoRewardsTheGame() throws Exception {
        AdsScreen.open();
        AdsScreen.await(GameActHelper::isVideoReadyStatic, "rewarded video ready");

        GameActHelper.showVideoStatic(7);

        Map<String, Object> after = AdsScreen.awaitCallback("afterVideo");
        assertEquals(7, after.get("videoFlag"));
        AdsScreen.AdsGame game = AdsScreen.game();
        assertTrue("videoShow before afterVideo", game.tags.indexOf("videoShow") >= 0
                && game.tags.indexOf("videoShow") < game.tags.indexOf("afterVideo"));
        assertFalse(game.tags.contains("afterVideoFailed"));
    }
}
