package game.features2;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import wearable.WearClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** With no watch paired the SDK answers "not connected"; a paired watch gets messages and files and sends both back. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @Test
    public void pairedWatchGetsMessagesAndFilesWithProgress() throws Exception {
        Flow.openGame();
        GameActHelper.sendMessageToWatch("hello");
        assertEquals(WearClient.NOT_CONNECTED,
                Flow.<Map<String, Object>>awaitCallback("sendMessageToWatchOnSendResultCallBack").get("code"));
        WearClient.Watch watch = WearClient.pair("Watch-1");
        File file = File.createTempFile("face", ".png");
        byte[] data = new byte[3000];
        data[2999] = 7;
        Files.write(file.toPath(), data);

        GameActHelper.initWatchConnect();
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("initWatchConnectCallBack").get("state"));
        GameActHelper.receiveMessageFromWatch();
        GameActHelper.sendMessageToWatch("hello");
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("sendMessageToWatchOnSendResultCallBack").get("code"));
        watch.send("pong");
        assertEquals("pong", Flow.<Map<String, Object>>awaitCallback("receiveDataFromWatchOnMessageCallBack").get("msg"));
        watch.sendFile("steps.json", data); // the watch's file is saved in the app's files and its path handed on
        String saved = (String) Flow.<Map<String, Object>>awaitCallback("receiveDataFromWatchOnFileCallback").get("filePath");
        assertArrayEquals(data, Files.readAllBytes(new File(saved).toPath()));
        assertEquals("hello", watch.messages.get(0));

        GameActHelper.sendFileToWatch(file.getPath());
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("sendFileToWatchOnSendResultCallBack").get("code"));
        assertArrayEquals(data, watch.files.remove(file.getName()));
        GameActHelper.querySendFileToWatchProgress(file.getPath());
        assertEquals(100L, Flow.<Map<String, Object>>awaitCallback("querySendFileToWatchProgress").get("progress"));

        GameActHelper.sendFileToWatch(file.getPath());
        GameActHelper.cancelFileToWatch(file.getPath());
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("cancelFileToWatchCancelResultCallBack").get("code"));
        assertEquals(WearClient.CANCELED, Flow.<Map<String, Object>>awaitCallback("sendFileToWatchOnSendResultCallBack").get("code"));
        assertFalse(watch.files.containsKey(file.getName()));
    }
}
