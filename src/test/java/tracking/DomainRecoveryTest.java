package tracking;

import com.common.game.GameActHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The next start: the disaster-recovery config an earlier session kept moves the game's domains and CDN
 * domains to the recovery top domain; the group stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterLaunchApp.class)
public class DomainRecoveryTest {

    @BeforeClass
    public static void earlierSession() throws Exception {
        Servers.start();
        LaterLaunchApp.kept.put("APP_DISEASE_CONFIG_HOST", "{\"sdk\":\"example.net\",\"game\":\"example.org\"}");
    }

    @Test
    public void keptRecoveryConfigMovesTheGameDomains() {
        assertEquals("https://game.example.org", GameActHelper.getGameBizDomainStatic("game", "default"));
        assertEquals("https://cdn.example.org", GameActHelper.getGameCDNDomainStatic("game"));
        assertEquals("default", GameActHelper.getGameNetGroup());
    }
}
