package pay.billing;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 29: a subscription the player has not bought is reported to the game as not active (status 2, no expiry). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void subscriptionNotBoughtIsNotActive() throws Exception {
        PayScreen.buildWithProducts();
        PayScreen.openGame();

        GameActHelper.getSubscriptionResultStatic("vip_month", "");

        Map<?, ?> result = PayScreen.awaitCallback("getSubscriptionResultCallBack", m -> "vip_month".equals(m.get("pProductID")));
        assertEquals(2, result.get("iStatue"));
        assertEquals("", result.get("expiresDate"));
    }
}
