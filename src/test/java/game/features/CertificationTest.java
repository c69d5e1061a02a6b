package game.features;

import app.context.AppHelper;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 50: the game asks whether the player is certified; the answer comes from the stored certification state. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Test
    public void storedCertificationIsReportedToTheGame() throws Exception {
        GameScreen.open();
        GameScreen.RecordingGame engine = GameScreen.record();
        AppHelper.setCertificationInfo(2);

        GameActHelper.checkCertificationed();

        Map<String, Object> result = GameScreen.awaitCallback(engine, "checkCertificationedCallback");
        assertEquals(1, result.get("result"));
    }
}
