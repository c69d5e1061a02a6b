package pay;

import android.app.Dialog;

import com.common.game.GameActHelper;
import com.common.pay.PayProgressDialog;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.util.DeviceInfo;

import java.util.HashMap;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * While an order is being created the pay progress dialog is up; when the order server refuses the order
 * (user blacklisted) the dialog goes, the game gets the failure (buyProductCallBack type 4) and the pay events are
 * logged.
 */
@RunWith(RobolectricTestRunner.class)
public class PayProgressTest {

    @Test
    public void progressDialogCoversOrderCreationAndPayEventsAreLogged() throws Exception {
        System.setProperty("host.pay", OrderServer.start());
        Flow.openGame();
        OrderServer.blacklist(DeviceInfo.getInstance().getId());
        GameActHelper.payShowEventStatic("coins100");

        GameActHelper.newOrderInfoByGameStatic("coins100", "level=3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayProgressDialog);
        assertTrue(dialog.isShowing());

        HashMap<String, Object> failed = Flow.awaitCallback("buyProductCallBack");
        assertEquals(4, failed.get("type"));
        assertEquals("", failed.get("orderID"));
        assertEquals(20002, failed.get("errorCode"));
        assertEquals("user in blacklist", failed.get("errorMsg"));
        assertFalse(dialog.isShowing());
        Flow.await(() -> logged("pay_show") && logged("pay_click") && logged("pay_fail"),
                "the pay events pay_show, pay_click and pay_fail were not sent");
    }

    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("COM-DebugSwitch").stream()
                .anyMatch(item -> item.msg.contains(" " + event + " ") && item.msg.contains("coins100"));
    }
}
