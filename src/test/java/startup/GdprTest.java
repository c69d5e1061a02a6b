package startup;

import android.content.DialogInterface;

import com.common.common.R;
import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import privacy.GdprHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A user in the EEA gets the GDPR form after the privacy policy; the answer is kept and the start goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class GdprTest {

    @Test
    public void eeaUserAnswersTheGdprFormBeforeTheGame() {
        BaseAgentAct welcome = Flow.open(Flow.launcherIntent()).get();
        Flow.press(DialogInterface.BUTTON_POSITIVE);

        assertNotNull(Flow.dialog());
        assertEquals(welcome.getString(R.string.gdpr_dialog_title),
                org.robolectric.Shadows.shadowOf(Flow.dialog()).getTitle().toString());
        assertNull("the game waits for the GDPR answer", Flow.nextStarted());

        Flow.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, GdprHelper.getStateCode(welcome));
        assertTrue(GdprHelper.isSatisfiedEngagement());
        assertNotNull(Flow.nextStarted());
    }
}
