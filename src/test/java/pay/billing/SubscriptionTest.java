package pay.billing;

import app.context.ConstantReader;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A subscription the player has not bought is reported to the game as not active (status 2, no expiry). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void subscriptionNotBoughtIsNotActive() throws Exception {
        ConstantReader.payClass = GamePayConstants.class;
        Flow.openGame();

        GameActHelper.getSubscriptionResultStatic("vip_month", "");

        Map<?, ?> result = Flow.awaitCallback("getSubscriptionResultCallBack", m -> "vip_month".equals(m.get("pProductID")));
        assertEquals(2, result.get("iStatue"));
        assertEquals("", result.get("expiresDate"));
    }
}
