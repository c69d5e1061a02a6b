package game.features;

import app.context.ConstantReader;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The age-rating notice shows the game's minimum age from the build constants. */
@RunWith(RobolectricTestRunner.class)
public class EligibleAgeTest {

    /** The build's AdsConstant as a package with a minimum age of 12 defines it. */
    public static class AdsConstant {
        public static int UnderAgeLimitLevel = 12;
    }

    @Test
    public void noticeShowsTheMinimumAge() throws Exception {
        Flow.openGame();
        ConstantReader.adsClass = AdsConstant.class;

        GameActHelper.showEligibleAgeAlertStatic();
        Flow.idle();

        assertNotNull("age notice", Flow.dialog());
        assertEquals("This game is suitable for players aged 12 and above.",
                shadowOf(Flow.dialog()).getMessage().toString());
    }
}
