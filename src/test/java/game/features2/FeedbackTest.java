package game.features2;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 59: the feedback entrance follows the build's switch; the version info is shown on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void versionInfoIsShownAndFeedbackNeedsTheSwitch() throws Exception {
        GameScreen.open();
        assertFalse("the build has no isShowFeedback switch", GameActHelper.isShowFeedback());

        GameActHelper.showGameBanHao();
        Flow.idle();
        assertTrue(shadowOf(Flow.dialog()).getMessage().toString().startsWith("Version "));
    }
}
