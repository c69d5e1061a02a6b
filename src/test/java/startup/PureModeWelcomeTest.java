package startup;

import com.common.common.R;
import com.common.common.act.v2.BaseAgentAct;

import app.context.ConstantReader;
import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** A pure-mode game build that names no background colour shows the welcome layout on its own background. */
@RunWith(RobolectricTestRunner.class)
public class PureModeWelcomeTest {

    public static class PureGameConstants {
        public static boolean PureMode = true;
    }

    @Test
    public void pureModeWithoutABackgroundColourKeepsTheBackground() {
        ConstantReader.adsClass = PureGameConstants.class;
        BaseAgentAct welcome = Flow.open(Flow.launcherIntent()).get();

        assertNotNull(welcome.findViewById(R.id.act_image_show).getBackground());
    }
}
