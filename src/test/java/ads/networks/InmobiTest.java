package ads.networks;

import com.common.game.GameActHelper;

import launcher.EngineGame;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** InMobi (platform 106, account id and numeric placement) serves the rewarded video: the SDK-init adapter inits
 * InMobi, the video loads and plays, and the game hears it start and then gets afterVideo. */
@RunWith(RobolectricTestRunner.class)
public class InmobiTest {

    @Test
    public void inmobiRewardedVideoRewardsTheGame() throws Exception {
        Networks.open(Networks.config(3, "VIDEO", 106, "inmobi-account-1,1633485732817"));
        Flow.await(GameActHelper::isVideoReadyStatic, "InMobi rewarded video ready");

        GameActHelper.showVideoStatic(2);

        Flow.await(() -> EngineGame.tags().contains("afterVideo"), "afterVideo");
        List<String> tags = EngineGame.tags();
        assertTrue("videoShow before afterVideo", tags.indexOf("videoShow") >= 0
                && tags.indexOf("videoShow") < tags.indexOf("afterVideo"));
        Map<String, Object> after = Flow.awaitCallback("afterVideo");
        assertEquals(2, after.get("videoFlag"));
    }
}
