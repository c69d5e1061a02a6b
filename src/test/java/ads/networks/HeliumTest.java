package ads.networks;

import com.chartboost.heliumsdk.ad.HeliumAuction;
import com.common.game.GameActHelper;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Helium (Chartboost Mediation, client-side bidding, platform 128) serves the rewarded video: its auction wins with
 * a price, the core takes the bid, and the game gets afterVideo once the player has watched it. */
@RunWith(RobolectricTestRunner.class)
public class HeliumTest {

    @Test
    public void heliumRewardedVideoWinsItsBidAndRewards() throws Exception {
        HeliumAuction.setWinningBid("chartboost", "2500");
        Networks.open(Networks.config(3, "VIDEO", 128, "helium-app-1,helium-signature-1,Rewarded Level"));
        Flow.await(GameActHelper::isVideoReadyStatic, "Helium rewarded video ready");

        GameActHelper.showVideoStatic(4);

        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(4, after.get("videoFlag"));
        assertFalse(EngineGame.tags().contains("afterVideoFailed"));
    }
}
