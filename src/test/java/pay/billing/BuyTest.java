package pay.billing;

import com.android.billingclient.api.BillingClient;
import com.common.game.GameActHelper;
import com.common.pay.PayManagerCom;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;

/**
 * Job 26: the game creates an order and the purchase sheet opens, but the player leaves it without paying: the game
 * gets the failure (user canceled) for its order and the order stays unpaid on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Test
    public void purchaseLeftWithoutPayingFailsTheOrder() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        PayScreen.buildWithProducts();
        Flow.installPlayStore();
        BillingClient.StandIn.addProduct("gold_100", "Gold (Game)", "100 gold", 990000, "USD");
        PayScreen.openGame();

        GameActHelper.newOrderInfoByGameStatic("gold_100", "shop");
        String orderNo = (String) PayScreen.awaitCallback("buyProductCallBack", m -> Integer.valueOf(2).equals(m.get("type"))).get("orderID");
        Map<?, ?> failed = PayScreen.awaitCallback("buyProductCallBack", m -> Integer.valueOf(4).equals(m.get("type")));

        assertEquals(orderNo, failed.get("orderID"));
        assertEquals(PayManagerCom.PAY_FAIL_USER_CANCEL, failed.get("errorCode"));
        assertEquals(PayManagerCom.ADR_IAP_FAIL, GameActHelper.getPayStatusStatic());
        assertEquals("0", OrderServer.order(orderNo).get("platStatus"));
    }
}
