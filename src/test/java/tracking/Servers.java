package tracking;

import app.context.ConstantReader;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import standin.OrderServer;
import standin.RemoteConfigRoutes;

/**
 * The app's servers as the tests (and the launcher) set them up before the app starts (from @BeforeClass): the
 * online config, its CDN and the disaster-recovery config through the hosts' system properties, the statistics
 * through the game build's test-server constants, all on the stand-in server.
 */
public final class Servers {
    private Servers() {
    }

    public static String start() throws IOException {
        String server = OrderServer.start();
        System.setProperty("host.remotecfg", server);
        System.setProperty("host.cdn", server);
        System.setProperty("host.dr", server);
        GameConstants.NDS_EVENT_TEST_SERVER = server;
        GameConstants.NDS_INFO_TEST_SERVER = server;
        ConstantReader.adsClass = GameConstants.class;
        return server;
    }

    /**
     * The online config server publishes these parameters, and an earlier session of the app already received
     * them: the app starts with them stored (LaterLaunchApp).
     */
    static void publishedBefore(Map<String, String> params) {
        JsonObject stored = new JsonObject();
        params.forEach((key, value) -> {
            RemoteConfigRoutes.param(key, value);
            stored.addProperty(key, value);
        });
        LaterLaunchApp.onlineConfig = stored.toString();
    }
}
