package game.features;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Play Games signs the device's Google account in and keeps the player's achievement steps and best score. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void playGamesKeepsAchievementsAndScores() throws Exception {
        Flow.addGoogleAccount("bob@gmail.com");
        Flow.openGame();

        GameActHelper.gameServiceSignIn();
        Flow.await(() -> GameActHelper.gameServiceGetAccountStatus() == 1, "Play Games did not sign in");
        GameActHelper.gameServiceUnlockAchievements(1, "collector", 2);
        GameActHelper.gameServiceUnlockAchievements(1, "collector", 3);
        GameActHelper.gameServiceUpdateScore("high", 900);
        GameActHelper.gameServiceUpdateScore("high", 400);

        GameActHelper.gameServiceShowAchievements();
        Flow.idle();
        assertEquals("{collector=5}", Flow.nextStarted().getStringExtra("achievements"));
        GameActHelper.gameServiceShowLeaderboards("high", 2);
        Flow.idle();
        assertEquals(900L, Flow.nextStarted().getLongExtra("score", 0));
    }
}
