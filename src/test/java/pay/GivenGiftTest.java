package pay;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.context.AppHelper;
import app.util.DeviceInfo;

import java.util.List;
import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: the game gets the gift orders waiting for this player and reports each one delivered. */
@RunWith(RobolectricTestRunner.class)
public class GivenGiftTest {

    @Test
    public void giftOrdersReachTheGameAndDeliveryIsReported() throws Exception {
        GameScreen.open();
        AppHelper.putConfigString("SERVER_URL", OrderServer.start());
        String orderId = OrderServer.giveGift(DeviceInfo.getInstance().getId(), "gift_pack", 1);
        GameActHelper.getQryGivenGiftStatic();
        List<Map<String, String>> gifts = GameScreen.awaitList("getQryGivenGiftCallback");
        assertEquals(1, gifts.size());
        assertEquals(orderId, gifts.get(0).get("orderId"));
        assertEquals("gift_pack", gifts.get(0).get("prodId"));

        GameActHelper.upSendGivenGiftResultStatic(orderId);
        GameScreen.await(() -> OrderServer.giftDelivered(orderId), "the delivery was not reported");

        GameActHelper.getQryGivenGiftStatic();
        assertTrue("a delivered gift is not offered again", GameScreen.awaitList("getQryGivenGiftCallback").isEmpty());
    }
}
