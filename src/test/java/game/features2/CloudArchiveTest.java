package game.features2;

import app.context.AppHelper;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An archive uploaded by the game comes back when the game pulls it. */
@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest {

    @Test
    public void uploadedArchiveIsPulledBack() throws Exception {
        Flow.openGame();
        AppHelper.putConfigString("SERVER_URL", OrderServer.start());
        long before = System.currentTimeMillis() / 1000;

        GameActHelper.uploadCloudArchive("slot1", "{\"level\":3}");
        HashMap<String, Object> uploaded = Flow.awaitCallback("uploadCloudArchiveCallback");
        assertEquals(0, uploaded.get("code"));
        assertEquals("slot1", uploaded.get("key"));

        GameActHelper.pullCloudArchive("slot1");
        HashMap<String, Object> pulled = Flow.awaitCallback("pullCloudArchiveCallback");
        assertEquals(0, pulled.get("code"));
        assertEquals("{\"level\":3}", pulled.get("key"));
        assertTrue(Long.parseLong((String) pulled.get("value")) >= before);

        GameActHelper.pullCloudArchive("slot2");
        pulled = Flow.awaitCallback("pullCloudArchiveCallback");
        assertEquals(0, pulled.get("code"));
        assertEquals("", pulled.get("key"));
    }
}
