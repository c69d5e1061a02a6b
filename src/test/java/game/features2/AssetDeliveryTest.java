package game.features2;

import com.common.game.GameActHelper;
import com.google.android.play.core.assetpacks.AssetPackManager;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A pack on Play downloads with its progress to a folder on the device; a pack Play lacks fails. */
@RunWith(RobolectricTestRunner.class)
public class AssetDeliveryTest {

    @Test
    public void packDownloadsWithProgressAndUnknownPackFails() throws Exception {
        Flow.openGame();
        byte[] level = new byte[10000];
        level[9999] = 7;
        AssetPackManager.StandIn.putFile("level_pack", "levels/1.bin", level);

        GameActHelper.downloadGoogleAsset("level_pack");
        HashMap<String, Object> first = Flow.awaitCallback("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> done = Flow.awaitCallback("downloadGoogleAssetSuccessCallBack");
        assertEquals(10000L, first.get("totalSize"));
        assertEquals(4096L, first.get("downloadSize"));
        String path = GameActHelper.getGoogleAssetPath("level_pack");
        assertEquals(path, done.get("assetPath"));
        assertArrayEquals(level, Files.readAllBytes(new File(path, "levels/1.bin").toPath()));
        assertEquals(10000L, GameActHelper.getGoogleAssetDownloadSize("level_pack"));

        GameActHelper.downloadGoogleAsset("music_pack");
        HashMap<String, Object> failed = Flow.awaitCallback("downloadGoogleAssetFailCallBack");
        assertEquals("music_pack", failed.get("moduleName"));
        assertEquals(-2, failed.get("errorCode"));
    }
}
