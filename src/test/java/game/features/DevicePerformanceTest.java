package game.features;

import android.os.Build;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game reads the device's performance: a score out of 100 from its memory, CPU and system, and its level. */
@RunWith(RobolectricTestRunner.class)
public class DevicePerformanceTest {

    @Test
    public void performanceJsonCarriesTheScoreAndItsLevel() throws Exception {
        Flow.openGame();

        int score = GameActHelper.gameGetDevicePerformanceScore();
        JSONObject json = new JSONObject(GameActHelper.gameGetDevicePerformanceJson());

        assertEquals(score, json.getInt("score"));
        assertTrue(score >= 0 && score <= 100);
        assertEquals(score >= 70 ? 3 : score >= 40 ? 2 : 1, json.getInt("level"));
        assertEquals(Build.VERSION.SDK_INT, json.getInt("sdk_int"));
    }
}
