package pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.game.GameActHelper;
import com.common.pay.PayData;
import com.common.pay.PayDataManager;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.OrderServer;

import static org.junit.Assert.assertTrue;

/**
 * When the game screen starts the pay module, it asks the order server about the orders a previous session
 * left unpaid; an order the server reports paid becomes an unfinished order the game has to deliver.
 */
@RunWith(RobolectricTestRunner.class)
public class PayInitTest {

    @Test
    public void payInitPicksUpOrdersPaidMeanwhile() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        BillingClient.StandIn.setPurchase(BillingClient.ProductType.INAPP, new Purchase("{\"orderId\":\"GPA.24\","
                + "\"productId\":\"coins100\",\"purchaseState\":0,\"purchaseToken\":\"token24\",\"quantity\":1}", ""));
        String orderNo = ServerOrders.create("coins100");
        ServerOrders.verify(orderNo, "coins100", "token24");
        PayData unpaid = new PayData();
        unpaid.orderNum = orderNo;
        unpaid.orderSign = OrderServer.order(orderNo).get("orderSign");
        unpaid.productId = "coins100";
        PayDataManager.getInstance().savePayData(RuntimeEnvironment.getApplication(), unpaid);

        Flow.openGame();
        Flow.await(() -> GameActHelper.getServerStatusStatic(orderNo) == 1,
                "the order server's answer about the order was not applied");
        assertTrue(GameActHelper.hasUnFinishOrderStatic("coins100"));
        assertTrue(GameActHelper.getAllUnFinishOrderIDStatic().startsWith(orderNo + ":coins100:1"));
    }
}
