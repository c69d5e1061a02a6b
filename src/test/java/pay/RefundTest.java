package pay;

import com.common.game.GameActHelper;
import com.common.pay.PayData;
import com.common.pay.PayDataManager;
import com.common.pay.PaySqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import pay.net.PayNetApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 30: the game gets the refunded orders once a session; when it reports one handled, the server is told and the
 * order leaves the local order book.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundedOrdersReachTheGameAndAreClearedWhenHandled() throws Exception {
        PayData delivered = new PayData();
        delivered.orderNum = "R1";
        delivered.productId = "gems";
        PayDataManager.getInstance().savePayData(RuntimeEnvironment.getApplication(), delivered);
        PayDataManager.getInstance().savePayRecord(RuntimeEnvironment.getApplication(), "R1",
                PaySqliteHelper.PayStatus.PAYSUCCESS, "paid", "GPA.1", 2, "");
        PayDataManager.getInstance().updatePayStatus(RuntimeEnvironment.getApplication(), "R1",
                PaySqliteHelper.PayStatus.PAYOVER, "delivered");

        try (StandInServer server = StandInServer.orderServer(Map.of(PayNetApi.QUERY_REFUND_PRODUCTS,
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"refundOrderList\":[{\"orderNo\":\"R1\",\"prodId\":\"gems\",\"prodNum\":2}]}}"))) {
            GameScreen.open();
            assertEquals(1, GameActHelper.getServerStatusStatic("R1"));

            GameActHelper.getRefundProductStatic();
            List<Map<String, String>> refunds = GameScreen.awaitList("refundProductCallback");
            assertEquals(1, refunds.size());
            assertEquals("R1", refunds.get(0).get("orderNo"));
            assertEquals("gems", refunds.get(0).get("prodId"));
            assertEquals("2", refunds.get(0).get("quantity"));

            GameActHelper.getRefundProductStatic();
            assertTrue("the refunds are queried once a session", GameScreen.awaitList("refundProductCallback").isEmpty());

            GameActHelper.refundProductFinishStatic("R1");
            GameScreen.await(() -> GameActHelper.getServerStatusStatic("R1") == 0, "R1 was not cleared");
            assertTrue(server.received.containsKey(PayNetApi.REFUND_PRODUCT_FINISH));
        }
    }
}
