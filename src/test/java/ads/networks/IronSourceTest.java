package ads.networks;

import com.common.game.GameActHelper;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** ironSource (platform 647, app key and demand-only instance) serves the rewarded video: the SDK-init adapter
 * inits ironSource, the instance loads and plays, and the game gets afterVideo after the reward. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceTest {

    @Test
    public void ironSourceInstanceRewardsTheGame() throws Exception {
        Networks.open(Networks.config(3, "VIDEO", 647, "ironsource-key-1,0"));
        Flow.await(GameActHelper::isVideoReadyStatic, "ironSource rewarded video ready");

        GameActHelper.showVideoStatic(9);

        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(9, after.get("videoFlag"));
        assertFalse(EngineGame.tags().contains("afterVideoFailed"));
    }
}
