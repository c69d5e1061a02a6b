package tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.common.common.firebase.FirebaseMessagingServiceListener;
import com.common.game.GameActHelper;
import com.google.firebase.messaging.RemoteMessage;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * FCM finds the app's messaging service in the manifest; a new token goes to AppsFlyer as the uninstall
 * token, a message is handled; the game's Firebase events reach Firebase Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    @Test
    public void messagingServiceAndEventsReachFirebase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Flow.openGame();
        Intent fcm = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(fcm, 0);
        assertEquals(FirebaseMessagingServiceListener.class.getName(), services.get(0).serviceInfo.name);

        FirebaseMessagingServiceListener service =
                Robolectric.buildService(FirebaseMessagingServiceListener.class, fcm).create().get();
        service.onNewToken("fcm-token-1");
        assertTrue(logged("AppsFlyer", "uninstall token fcm-token-1"));
        Bundle message = new Bundle();
        message.putString("google.message_id", "m-1");
        message.putString("from", "sender-1");
        message.putString("reward", "gems");
        service.onMessageReceived(new RemoteMessage(message));
        assertTrue(ShadowLog.getLogsForTag("COM-FirebaseEventSender").stream()
                .anyMatch(item -> item.msg.startsWith("FCM message m-1") && item.msg.contains("reward=gems")));

        GameActHelper.onNewEventToFirebase("share_done", "{\"channel\":\"line\"}");
        Flow.await(() -> ShadowLog.getLogsForTag("FA").stream()
                .anyMatch(item -> item.msg.startsWith("Logging event: share_done") && item.msg.contains("channel=line")),
                "the game's event did not reach Firebase");
    }

    private static boolean logged(String tag, String line) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(line));
    }
}
