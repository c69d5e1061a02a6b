package pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.game.GameActHelper;
import com.common.pay.PayData;
import com.common.pay.PayDataManager;
import com.common.pay.PaySqliteHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game gets the refunded orders once a session; when it reports one handled, the server is told and the
 * order leaves the local order book.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundedOrdersReachTheGameAndAreClearedWhenHandled() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        BillingClient.StandIn.setPurchase(BillingClient.ProductType.INAPP, new Purchase("{\"orderId\":\"GPA.7\","
                + "\"productId\":\"gems\",\"purchaseState\":0,\"purchaseToken\":\"gems-token\",\"quantity\":2}", ""));
        String orderNo = ServerOrders.create("gems");
        ServerOrders.verify(orderNo, "gems", "gems-token");
        ServerOrders.paid(orderNo, 2);
        assertTrue(OrderServer.refund(orderNo));
        PayData delivered = new PayData();
        delivered.orderNum = orderNo;
        delivered.productId = "gems";
        PayDataManager.getInstance().savePayData(RuntimeEnvironment.getApplication(), delivered);
        PayDataManager.getInstance().savePayRecord(RuntimeEnvironment.getApplication(), orderNo,
                PaySqliteHelper.PayStatus.PAYSUCCESS, "paid", "GPA.1", 2, "");
        PayDataManager.getInstance().updatePayStatus(RuntimeEnvironment.getApplication(), orderNo,
                PaySqliteHelper.PayStatus.PAYOVER, "delivered");

        Flow.openGame();
        assertEquals(1, GameActHelper.getServerStatusStatic(orderNo));

        GameActHelper.getRefundProductStatic();
        List<Map<String, String>> refunds = Flow.awaitCallback("refundProductCallback");
        assertEquals(1, refunds.size());
        assertEquals(orderNo, refunds.get(0).get("orderNo"));
        assertEquals("gems", refunds.get(0).get("prodId"));
        assertEquals("2", refunds.get(0).get("quantity"));

        GameActHelper.getRefundProductStatic();
        assertTrue("the refunds are queried once a session", Flow.<List<?>>awaitCallback("refundProductCallback").isEmpty());

        GameActHelper.refundProductFinishStatic(orderNo);
        Flow.await(() -> GameActHelper.getServerStatusStatic(orderNo) == 0, "the order was not cleared");
        Flow.await(() -> "finished".equals(OrderServer.order(orderNo).get("refund")), "the server was not told");
    }
}
