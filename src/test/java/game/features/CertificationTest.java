package game.features;

import app.context.AppHelper;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The player enters a name and ID number in the certification service's dialog; the level is saved. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Test
    public void rejectedIdNumberThenMinorCertifiedWithThePayLimitLevel() throws Exception {
        Flow.openGame();

        GameActHelper.showCertification();
        Flow.type("Li_Si", "110105201506012346"); // wrong check digit
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("certificationCallback").get("result"));
        assertEquals(0, AppHelper.getCertificationLevel());

        GameActHelper.showCertification();
        Flow.type("Zhang_San", "110105201506012345");
        assertEquals(1, Flow.<Map<String, Object>>awaitCallback("certificationCallback").get("result"));
        assertEquals(1, AppHelper.getCertificationLevel());
        GameActHelper.checkCertificationed();
        assertEquals(1, Flow.<Map<String, Object>>awaitCallback("checkCertificationedCallback").get("result"));
    }
}
