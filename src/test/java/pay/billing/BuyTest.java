package pay.billing;

import app.context.ConstantReader;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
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
 * The game creates an order and the purchase sheet opens. The player leaves it without paying: the game gets
 * the failure (user canceled). Then Play hands back a purchase, but the build has no public key to verify its
 * signature with: the purchase is not taken and the server is never asked to verify it. Both orders stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Test
    public void purchaseLeftWithoutPayingOrUnverifiedFailsTheOrder() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        ConstantReader.payClass = GamePayConstants.class;
        Flow.installPlayStore();
        BillingClient.StandIn.addProduct("gold_100", "Gold (Game)", "100 gold", 990000, "USD");
        Flow.openGame();

        String canceled = buy();
        Map<String, Object> failed = Flow.awaitCallback("buyProductCallBack", (Map<String, Object> m) -> Integer.valueOf(4).equals(m.get("type")));
        assertEquals(canceled, failed.get("orderID"));
        assertEquals(PayManagerCom.PAY_FAIL_USER_CANCEL, failed.get("errorCode"));
        assertEquals(PayManagerCom.ADR_IAP_FAIL, GameActHelper.getPayStatusStatic());

        BillingClient.StandIn.setPurchase(BillingClient.ProductType.INAPP, new Purchase("{\"orderId\":\"GPA.3301-0001\","
                + "\"packageName\":\"com.common.common\",\"productId\":\"gold_100\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"quantity\":1,\"acknowledged\":false}", "c2lnbmF0dXJl"));
        Thread.sleep(1000); // the app takes a new order only 900 ms after the last
        String unverified = buy();
        assertEquals(unverified, Flow.<Map<String, Object>>awaitCallback("buyProductCallBack", m -> Integer.valueOf(4).equals(m.get("type"))).get("orderID"));
        assertEquals(PayManagerCom.ADR_IAP_FAIL, GameActHelper.getPayStatusStatic());
        assertEquals("0", OrderServer.order(canceled).get("platStatus"));
        assertEquals("0", OrderServer.order(unverified).get("platStatus"));
    }

    private static String buy() throws InterruptedException {
        GameActHelper.newOrderInfoByGameStatic("gold_100", "shop");
        return (String) Flow.<Map<String, Object>>awaitCallback("buyProductCallBack", m -> Integer.valueOf(2).equals(m.get("type"))).get("orderID");
    }
}
