package game.features2;

import android.content.Intent;
import android.net.Uri;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback entrance follows the build's switch; the feedback draft carries the game's log files (those of
 * the directory and prefix the game named, through the manifest's FileProvider); the version info is shown on the
 * game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackDraftCarriesTheGameLogs() throws Exception {
        BaseAgentAct game = Flow.openGame().get();
        assertFalse("the build has no isShowFeedback switch", GameActHelper.isShowFeedback());
        File logs = new File(game.getExternalFilesDir(null), "logs");
        logs.mkdirs();
        Files.writeString(new File(logs, "game-1.log").toPath(), "level 3 started");
        Files.writeString(new File(logs, "notes.txt").toPath(), "not a game log");

        GameActHelper.gameLogPathStatic("logs", "game");
        GameActHelper.showFeedback();
        Intent draft = Flow.nextStarted();
        List<Uri> attached = draft.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals(1, attached.size());
        assertEquals("content://com.common.common.fileprovider/external_files/logs/game-1.log", attached.get(0).toString());

        GameActHelper.showGameBanHao();
        Flow.idle();
        assertTrue(shadowOf(Flow.dialog()).getMessage().toString().startsWith("Version "));
    }
}
