package game.features2;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 52: redeem-code calls go through the redeem module to the server; success is "1", else the server's code. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void redeemAnswersReachTheGame() throws Exception {
        GameScreen.open();
        try (StandInServer server = new StandInServer(Map.of(
                "/redeem/verifyCode", request -> "GOOD".equals(request.get("redeemCode").getAsString())
                        ? "{\"code\":\"0\",\"data\":{\"campaignId\":\"c7\"}}"
                        : "{\"code\":\"4004\",\"msg\":\"unknown code\"}"))) {
            GameActHelper.redeemVerifyCodeStatic("GOOD");
            HashMap<String, Object> result = GameScreen.awaitMap("redeemVerifyCode");
            assertEquals("1", result.get("code"));
            assertEquals("{\"campaignId\":\"c7\"}", result.get("msg"));

            GameActHelper.redeemVerifyCodeStatic("BAD");
            result = GameScreen.awaitMap("redeemVerifyCode");
            assertEquals("4004", result.get("code"));
            assertEquals("unknown code", result.get("msg"));
        }
    }
}
