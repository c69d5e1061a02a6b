package ads.networks;

import android.content.DialogInterface;
import android.os.Looper;

import ads.AdsScreen;

import app.context.ConstantReader;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import netconfig.NetConfigStore;

import standin.AdConfigRoutes;
import standin.OrderServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host for one ad network: the ad config server publishes a configuration whose ad position is served by that
 * network only, the app starts to the game screen (the game of ads.AdsScreen) and applies that configuration.
 */
final class Networks {
    private Networks() {
    }

    /** Version 2 of the app's (appId 1001) ad configuration: one ad position of that type, served by the platform. */
    static String config(int adzType, String adzCode, int platId, String adIdVals) {
        return "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"" + adzCode.toLowerCase() + "_net\","
                + "\"adzType\":" + adzType + ",\"adzCode\":\"" + adzCode + "\",\"adzPlats\":[{\"platId\":" + platId
                + ",\"adIdVals\":\"" + adIdVals + "\",\"percent\":100}]}]}";
    }

    /** Version 2 of the ad configuration with the ad position adzId of that type served by the platform only, opened
     * as open(String) does. */
    static BaseAgentAct openWith(String adzId, int adzType, int platId, String adIdVals) throws Exception {
        String[] codes = {"BANNER", "INTERSTITIAL", "SPLASH", "VIDEO"};
        return open("{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"" + adzId + "\",\"adzType\":" + adzType
                + ",\"adzCode\":\"" + codes[adzType] + "\",\"adzPlats\":[{\"platId\":" + platId + ",\"adIdVals\":\""
                + adIdVals + "\",\"percent\":100}]}]}");
    }

    /** Publishes the configuration, starts the app, accepts the privacy policy, opens the game screen and waits until
     * the app applied the configuration from the server. */
    static BaseAgentAct open(String config) throws Exception {
        String server = OrderServer.start();
        System.setProperty("host.adscfg", server);
        System.setProperty("host.pay", server);
        System.setProperty("host.dads", server);
        ConstantReader.adsClass = AdsScreen.AdsConstant.class;
        Flow.online();
        Flow.useGameDelegate(AdsScreen.AdsGame.class);
        AdConfigRoutes.publish(config);

        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        BaseAgentAct act = Flow.open(Flow.nextStarted()).get();
        await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "configuration from the server applied");
        return act;
    }

    /** Runs the main looper, its clock 100 ms on each turn (a request of the previous configuration may still have to
     * time out), until the condition holds (work may also finish on a background thread). */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + what);
    }

    /** Runs the main looper until the game got a callback of that tag; returns its arguments. */
    static Map<String, Object> awaitCallback(String tag) throws InterruptedException {
        AdsScreen.AdsGame game = AdsScreen.game();
        await(() -> game.tags.contains(tag), tag + " callback, got " + game.tags);
        return game.args.get(game.tags.indexOf(tag));
    }
}
