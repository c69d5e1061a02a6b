package pay;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.DeviceInfo;

import java.util.List;
import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game gets the gift orders the pay server holds for this device and reports each one delivered. */
@RunWith(RobolectricTestRunner.class)
public class GivenGiftTest {

    @Test
    public void giftOrdersReachTheGameAndDeliveryIsReported() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        Flow.openGame();
        String orderId = OrderServer.giveGift(DeviceInfo.getInstance().getId(), "gift_pack", 2);
        GameActHelper.getQryGivenGiftStatic();
        List<Map<String, String>> gifts = Flow.awaitCallback("getQryGivenGiftCallback");
        assertEquals(1, gifts.size());
        assertEquals(orderId, gifts.get(0).get("orderId"));
        assertEquals("gift_pack", gifts.get(0).get("prodId"));
        assertEquals("2", gifts.get(0).get("prodNum"));

        GameActHelper.upSendGivenGiftResultStatic(orderId);
        Flow.await(() -> OrderServer.giftDelivered(orderId), "the delivery was not reported");

        GameActHelper.getQryGivenGiftStatic();
        assertTrue("a delivered gift is not offered again", Flow.<List<?>>awaitCallback("getQryGivenGiftCallback").isEmpty());
    }
}
