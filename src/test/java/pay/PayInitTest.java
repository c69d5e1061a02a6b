package pay;

import com.common.game.GameActHelper;
import com.common.pay.PayData;
import com.common.pay.PayDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pay.net.PayNetApi;

import static org.junit.Assert.assertTrue;

/**
 * Job 24: when the game screen starts the pay module, it asks the order server about the orders a previous session
 * left unpaid; an order the server reports paid becomes an unfinished order the game has to deliver.
 */
@RunWith(RobolectricTestRunner.class)
public class PayInitTest {

    @Test
    public void payInitPicksUpOrdersPaidMeanwhile() throws Exception {
        PayData unpaid = new PayData();
        unpaid.orderNum = "ORD24";
        unpaid.orderSign = "sign24";
        unpaid.productId = "coins100";
        PayDataManager.getInstance().savePayData(RuntimeEnvironment.getApplication(), unpaid);

        try (StandInServer server = StandInServer.orderServer(Map.of(PayNetApi.QUERY_ORDERS_STATUS,
                "{\"code\":\"0\",\"msg\":\"\",\"result\":[{\"orderNo\":\"ORD24\",\"prodId\":\"coins100\",\"platStatus\":\"1\","
                        + "\"clientStatus\":\"0\",\"clientPayStatus\":\"0\",\"prodNum\":1,\"platOrderNo\":\"GPA.24\"}]}"))) {
            GameScreen.open();
            GameScreen.await(() -> GameActHelper.getServerStatusStatic("ORD24") == 1,
                    "the order server's answer about ORD24 was not applied");
        }
        assertTrue(GameActHelper.hasUnFinishOrderStatic("coins100"));
        assertTrue(GameActHelper.getAllUnFinishOrderIDStatic().startsWith("ORD24:coins100:1"));
    }
}
