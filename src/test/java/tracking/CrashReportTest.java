package tracking;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/**
 * Crash reporting starts with the app; an exception the game reports goes to Bugly with the game's extras
 * and the state of the game (game, mode, level, last event) the statistics know.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
    }

    @Test
    public void gameExceptionIsReportedWithTheGameState() throws Exception {
        Flow.openGame();
        GameActHelper.onNewEvent("start", "{\"game_name\":\"tower\"}");
        GameActHelper.setExceptionExtrasFromGameStatic("scene", "battle");
        GameActHelper.reportException(4, "LuaError", "attempt to index nil", "main.lua:12", false);

        assertTrue(logged(msg -> msg.startsWith("init, appId:")));
        assertTrue(logged(msg -> msg.equals("user data scene=battle")));
        assertTrue(logged(msg -> msg.startsWith("exception category:4, LuaError: attempt to index nil\nmain.lua:12")
                && msg.contains("game_name=tower") && msg.contains("last_event=start")));
    }

    private static boolean logged(java.util.function.Predicate<String> line) {
        return ShadowLog.getLogsForTag("CrashReport").stream().anyMatch(item -> line.test(item.msg));
    }
}
