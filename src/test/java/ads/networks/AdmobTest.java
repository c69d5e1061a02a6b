package ads.networks;

import ads.AdsScreen;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * AdMob: when the ad configuration names only AdMob (plat 108) for the rewarded video, the game screen loads it
 * through AdmobRewardedVideoAdapter, and a video the engine shows ends with the reward callback to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    @Test
    public void admobRewardedVideoRewardsTheGame() throws Exception {
        Networks.openWith("video_main", 3, 108, "ca-app-pub-3940256099942544/5224354917");
        Networks.await(GameActHelper::isVideoReadyStatic, "the AdMob rewarded video of the fetched config loaded");

        GameActHelper.showVideoStatic(7);

        assertEquals(7, Networks.awaitCallback("afterVideo").get("videoFlag"));
        assertFalse("the video ended without its reward", AdsScreen.game().tags.contains("afterVideoFailed"));
    }
}
