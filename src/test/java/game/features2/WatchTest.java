package game.features2;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 55: with no watch paired, the watch link tells the game so; the Bluetooth link has nothing received. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @Test
    public void watchLinkReportsNoDevice() throws Exception {
        GameScreen.open();

        GameActHelper.initWatchConnect();
        assertEquals(0, GameScreen.awaitMap("initWatchConnectCallBack").get("state"));

        GameActHelper.sendMessageToWatch("hello");
        assertEquals(0, GameScreen.awaitMap("sendMessageToWatchOnSendResultCallBack").get("code"));

        GameActHelper.cancelFileToWatch("/sdcard/a.bin");
        assertEquals(0, GameScreen.awaitMap("cancelFileToWatchCancelResultCallBack").get("code"));

        assertEquals(0, GameActHelper.getMessageStatic(16).length);
    }
}
