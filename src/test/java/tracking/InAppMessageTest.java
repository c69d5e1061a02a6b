package tracking;

import android.content.DialogInterface;
import android.widget.TextView;

import com.common.game.GameActHelper;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An event the game triggers shows its in-app message campaign unless the game closed in-app messages. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageTest {

    @Test
    public void triggeredEventShowsItsCampaignWhenOpen() throws Exception {
        Flow.openGame();
        FirebaseInAppMessaging.StandIn.putCampaign("level_up", "spring_sale", "Spring sale", "Gems half price", "Open", "");

        GameActHelper.gameSetInAppMsgOpenState(false);
        GameActHelper.gameInAppMsgTriggerEvent("level_up");
        Flow.idle();
        assertNull(Flow.dialog());

        GameActHelper.gameSetInAppMsgOpenState(true);
        GameActHelper.gameInAppMsgTriggerEvent("level_up");
        Flow.await(() -> Flow.dialog() != null, "no in-app message");
        assertEquals("Gems half price", ((TextView) Flow.dialog().findViewById(android.R.id.message)).getText().toString());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowLog.getLogsForTag("COM-FIAMProvider").stream()
                .anyMatch(item -> item.msg.equals("message of spring_sale clicked: ")));
    }
}
