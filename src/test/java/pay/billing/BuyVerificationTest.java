package pay.billing;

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
 * Job 26: Play hands back a purchase for the order, but the build has no public key to verify its signature with:
 * the purchase is not taken, the game gets the failure and the server is never asked to verify the order.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVerificationTest {

    @Test
    public void purchaseWhoseSignatureCannotBeVerifiedIsNotPaid() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        PayScreen.buildWithProducts();
        Flow.installPlayStore();
        BillingClient.StandIn.addProduct("gold_100", "Gold (Game)", "100 gold", 990000, "USD");
        BillingClient.StandIn.setPurchase(BillingClient.ProductType.INAPP, new Purchase("{\"orderId\":\"GPA.3301-0001\","
                + "\"packageName\":\"com.common.common\",\"productId\":\"gold_100\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"quantity\":1,\"acknowledged\":false}", "c2lnbmF0dXJl"));
        PayScreen.openGame();

        GameActHelper.newOrderInfoByGameStatic("gold_100", "shop");
        String orderNo = (String) PayScreen.awaitCallback("buyProductCallBack", m -> Integer.valueOf(2).equals(m.get("type"))).get("orderID");
        Map<?, ?> failed = PayScreen.awaitCallback("buyProductCallBack", m -> Integer.valueOf(4).equals(m.get("type")));

        assertEquals(orderNo, failed.get("orderID"));
        assertEquals(PayManagerCom.ADR_IAP_FAIL, GameActHelper.getPayStatusStatic());
        assertEquals("0", OrderServer.order(orderNo).get("platStatus"));
    }
}
