package game.features;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game makes the phone vibrate; a too short vibration is lengthened by the shake level (40 ms + 10 ms a level). */
@RunWith(RobolectricTestRunner.class)
public class VibrationTest {

    @Test
    public void shortVibrationIsLengthenedByTheShakeLevel() throws Exception {
        Flow.openGame();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // without the permission no call vibrates
        GameActHelper.vibrateStatic(10, 2);
        GameActHelper.vibrateStatic(10, 2);
        assertFalse(shadowOf(vibrator).isVibrating());

        // VIBRATE is a normal permission: the system grants it at install because the manifest declares it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);

        GameActHelper.vibrateStatic(10, 2);

        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
    }
}
