package pay;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: the game gets the gift orders waiting for this player and reports each one delivered. */
@RunWith(RobolectricTestRunner.class)
public class GivenGiftTest {

    @Test
    public void giftOrdersReachTheGameAndDeliveryIsReported() throws Exception {
        GameScreen.open();
        try (StandInServer server = StandInServer.appServer(Map.of("/givenGift/query",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"orderId\":\"G1\",\"prodId\":\"gift_pack\",\"quantity\":\"1\"}]}"))) {
            GameActHelper.getQryGivenGiftStatic();
            List<Map<String, String>> gifts = GameScreen.awaitList("getQryGivenGiftCallback");
            assertEquals(1, gifts.size());
            assertEquals("G1", gifts.get(0).get("orderId"));
            assertEquals("gift_pack", gifts.get(0).get("prodId"));

            GameActHelper.upSendGivenGiftResultStatic("G1");
            GameScreen.await(() -> server.received.containsKey("/givenGift/submit"), "the delivery was not reported");
            assertTrue(server.received.get("/givenGift/submit").contains("\"orderId\":\"G1\""));
        }
    }
}
