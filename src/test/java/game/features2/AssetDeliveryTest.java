package game.features2;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Job 56: without Play Asset Delivery an asset pack download fails with "pack unavailable" and has no path. */
@RunWith(RobolectricTestRunner.class)
public class AssetDeliveryTest {

    @Test
    public void assetPackIsUnavailable() throws Exception {
        GameScreen.open();

        GameActHelper.downloadGoogleAsset("level_pack");
        HashMap<String, Object> failed = GameScreen.awaitMap("downloadGoogleAssetFailCallBack");
        assertEquals("level_pack", failed.get("moduleName"));
        assertEquals(-2, failed.get("errorCode"));
        assertEquals("", GameActHelper.getGoogleAssetPath("level_pack"));
        assertEquals(0L, GameActHelper.getGoogleAssetTotalSize("level_pack"));
    }
}
