package ads;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The ads core serves no feed, icon or offer-wall ads; the engine's game-over big ad request fails back to the
 * game and the offer wall reports itself unsupported. */
@RunWith(RobolectricTestRunner.class)
public class FeedAndOfferWallTest {

    @Test
    public void gameOverBigAdFailsBackAndOfferWallIsUnsupported() throws Exception {
        AdsScreen.prepare(20);
        Flow.openGame().get();

        assertFalse(GameActHelper.isSupportOfferWallAdsStatic());
        assertFalse(GameActHelper.offWallAdsIsReadyStatic("wall"));
        GameActHelper.requestGameOverBigAdsStatic();

        Map<String, Object> result = Flow.awaitCallback("requestGameOverBigAdsCallback");
        assertEquals(0, result.get("result"));
    }
}
