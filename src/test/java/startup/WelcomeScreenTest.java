package startup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.common.R;
import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The launcher activity shows the welcome layout before the privacy step. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    @Test
    public void welcomeShowsBackgroundNoticeAndNoChannelLogo() {
        BaseAgentAct welcome = Flow.open(Flow.launcherIntent()).get();

        View background = welcome.findViewById(R.id.act_image_show);
        assertNotNull(background.getBackground());
        assertEquals(View.GONE, ((ImageView) welcome.findViewById(R.id.imv_logo)).getVisibility());
        TextView notice = welcome.findViewById(R.id.welcome_text);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(welcome.getString(R.string.welcome_into_def), notice.getText().toString());
        assertNotNull("the privacy step follows the layout", Flow.dialog());
    }
}
