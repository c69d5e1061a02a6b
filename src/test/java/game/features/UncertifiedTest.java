package game.features;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 50: without a stored certification, starting it cannot complete (no certification service) and the game hears "not certified". */
@RunWith(RobolectricTestRunner.class)
public class UncertifiedTest {

    @Test
    public void certificationWithoutServiceReportsNotCertified() throws Exception {
        GameScreen.open();
        GameScreen.RecordingGame engine = GameScreen.record();

        GameActHelper.showCertification();

        Map<String, Object> result = GameScreen.awaitCallback(engine, "certificationCallback");
        assertEquals(0, result.get("result"));
    }
}
