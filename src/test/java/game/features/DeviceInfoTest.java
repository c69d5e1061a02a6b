package game.features;

import android.content.Context;
import android.provider.Settings;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The game reads the device's Android ID and its country's code from the app's locale table. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void androidIdAndLocaleCountryCodeAreTheDevices() throws Exception {
        BaseAgentAct game = Flow.openGame().get();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        assertEquals("9774d56d682e549c", GameActHelper.getAndroidID((Context) game));
        assertEquals("the table's code for the device's country (US)", 4, GameActHelper.getLocaleCountryCode());
    }
}
