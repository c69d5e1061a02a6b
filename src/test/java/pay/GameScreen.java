package pay;

import android.content.DialogInterface;
import android.content.Intent;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** The game screen as the host opens it (online device, welcome, privacy accepted, game), run by the RecordingGame delegate. */
final class GameScreen {
    private GameScreen() {
    }

    static ActivityController<BaseAgentAct> open() throws Exception {
        Flow.online();
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Intent game = Flow.nextStarted();
        Flow.useGameDelegate(RecordingGame.class);
        return Flow.open(game);
    }

    static List<Map<String, String>> awaitList(String tag) throws InterruptedException {
        await(() -> RecordingGame.lists.containsKey(tag), "the game got no " + tag);
        return RecordingGame.lists.remove(tag);
    }

    /** Runs the main looper until the condition holds (at most 10 s); work may finish on background threads. */
    static void await(BooleanSupplier condition, String failure) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Flow.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail(failure);
    }
}
