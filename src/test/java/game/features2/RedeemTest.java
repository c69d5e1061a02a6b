package game.features2;

import app.context.AppHelper;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;

/** Redeem-code calls go through the redeem module to the server; success is "1", else the server's code. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Test
    public void redeemAnswersReachTheGame() throws Exception {
        Flow.openGame();
        AppHelper.putConfigString("SERVER_URL", OrderServer.start());
        OrderServer.redeemCode("GOOD", "c7", "shop");

        GameActHelper.redeemVerifyCodeStatic("GOOD");
        HashMap<String, Object> result = Flow.awaitCallback("redeemVerifyCode");
        assertEquals("1", result.get("code"));
        assertEquals("{\"campaignId\":\"c7\",\"redeemCode\":\"GOOD\"}", result.get("msg"));

        GameActHelper.redeemVerifyCodeStatic("BAD");
        result = Flow.awaitCallback("redeemVerifyCode");
        assertEquals("4004", result.get("code"));
        assertEquals("unknown code", result.get("msg"));

        GameActHelper.redeemOffCodeStatic("c7", "GOOD");
        assertEquals("1", Flow.<Map<String, Object>>awaitCallback("redeemOffCode").get("code"));
        GameActHelper.redeemVerifyCodeStatic("GOOD");
        result = Flow.awaitCallback("redeemVerifyCode");
        assertEquals("4003", result.get("code"));
        assertEquals("code already used", result.get("msg"));
    }
}
