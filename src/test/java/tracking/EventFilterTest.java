package tracking;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RemoteConfigRoutes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Event filtering: UI events go to the statistics only for the share of users the online parameter UIAndElementRatio
 * admits (here all), game-behaviour events only for the share GameBehaviorRatio admits (not published: none);
 * other events always go.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFilterTest {

    @BeforeClass
    public static void servers() throws Exception {
        Servers.start();
        RemoteConfigRoutes.param("UIAndElementRatio", "100");
    }

    @Test
    public void eventsPassTheOnlineRatios() throws Exception {
        Flow.openGame();
        Flow.await(GameActHelper::isOnlineParamReady, "no online parameters arrived");

        GameActHelper.onNewEvent("ui_open", "{\"ui\":\"shop\"}");
        GameActHelper.onNewEvent("game_behavior", "{\"action\":\"jump\"}");
        GameActHelper.onNewEvent("level_up", "{\"level\":2}");
        Flow.leave();

        Flow.await(() -> Screens.uploaded("level_up") != null, "the game's events were not uploaded");
        assertNotNull("ui_open", Screens.uploaded("ui_open"));
        assertNull("game_behavior", Screens.uploaded("game_behavior"));
    }
}
