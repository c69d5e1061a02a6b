package game.features;

import android.content.Context;
import android.provider.Settings;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 45: the game reads the device's Android ID. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void androidIdIsTheDevicesSecureAndroidId() {
        BaseAgentAct game = GameScreen.open();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        assertEquals("9774d56d682e549c", GameActHelper.getAndroidID((Context) game));
    }
}
