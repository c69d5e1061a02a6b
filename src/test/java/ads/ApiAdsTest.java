package ads;

import ad.view.InterstitialView;

import android.view.View;

import com.common.game.GameActHelper;

import launcher.Flow;

import netconfig.NetConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdConfigRoutes;
import standin.ApiAdRoutes;
import standin.OrderServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertTrue;

/** The example configuration's API platforms (adcfg/api.json): the interstitial slot's first platform (503)
 * has no ad on the API ad server, so the core moves on to 501, whose InterstitialView the engine shows and the
 * player closes; the engine's icon ads show IconView with the server's icons. */
@RunWith(RobolectricTestRunner.class)
public class ApiAdsTest {

    @Test
    public void apiInterstitialClosesAndIconAdsShowTheServersIcons() throws Exception {
        String server = OrderServer.start();
        System.setProperty("host.adscfg", server);
        System.setProperty("host.api", server);
        app.context.ConstantReader.adsClass = AdsScreen.AdsConstant.class;
        AdConfigRoutes.publish(Files.readString(Paths.get("src/test/resources/adcfg/api.json")));
        ApiAdRoutes.put(2, "{\"img\":\"/creative/api/inter.png\"}");
        ApiAdRoutes.put(4, "{\"icons\":[{\"id\":\"i1\",\"name\":\"Racer\",\"img\":\"/creative/api/i1.png\"}]}");
        View screen = Flow.openGame().get().getWindow().getDecorView();
        Flow.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "configuration applied");
        // the looper's clock stands still here: 501 is reached through 503's "no fill", not a time-out
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "API interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        InterstitialView inter = AdsScreen.find(screen, InterstitialView.class);
        Flow.find(inter, "X").performClick();
        Flow.awaitCallback("interstitialCloseCallback");

        GameActHelper.loadAndShowNewIconAndStreamerAdsStatic("icons", 0, 1, 360, 640, 80);
        Flow.await(() -> Flow.find(screen, "Racer") != null, "the icon wall with the server's icon");
        Flow.await(() -> ApiAdRoutes.events().stream().anyMatch(e -> "close".equals(e.get("event"))), "close reported");
    }
}
