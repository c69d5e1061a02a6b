package startup;

import android.content.Context;
import android.content.DialogInterface;

import com.common.common.R;
import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** When the online config gives the age gate to the start-up ("2"), the age dialog comes before the game. */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {

    @Test
    public void ageAnswerIsKeptAndTheStartGoesOn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("onlineSp2", Context.MODE_PRIVATE).edit()
                .putString("onlineJson2", "{\"age_control\":\"2\"}").commit();
        BaseAgentAct welcome = Flow.open(Flow.launcherIntent()).get();
        Flow.press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(welcome.getString(R.string.age_dialog_title),
                org.robolectric.Shadows.shadowOf(Flow.dialog()).getTitle().toString());
        assertNull(Flow.nextStarted());
        Flow.press(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("2", app.getSharedPreferences("age_gate", Context.MODE_PRIVATE).getString("age_value", null));
        assertNotNull(Flow.nextStarted());
    }
}
