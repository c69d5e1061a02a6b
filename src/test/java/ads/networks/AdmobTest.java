package ads.networks;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import ads.AdsScreen;

import app.context.ConstantReader;

import com.common.game.GameActHelper;
import com.common.game.MainGameAct;

import launcher.Flow;

import netconfig.NetConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import standin.AdConfigRoutes;
import standin.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * AdMob: when the ad configuration names only AdMob (plat 108) for the rewarded video, the game screen loads it
 * through AdmobRewardedVideoAdapter, and a video the engine shows ends with the reward callback to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

    /** The game's delegate: starts the SDK's ads on its screen, keeps each callback; its GL thread runs events at once. */
    public static class Game extends MainGameAct {
        static final Map<String, HashMap<String, Object>> callbacks = new ConcurrentHashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initCommonView();
        }

        @Override
        public String commonCallbackByMap(String tag, HashMap<String, Object> map) {
            callbacks.put(tag, map);
            return "";
        }

        @Override
        public GLSurfaceView getGameGLSurfaceView() {
            return new GLSurfaceView(RuntimeEnvironment.getApplication()) {
                @Override
                public void queueEvent(Runnable r) {
                    r.run();
                }
            };
        }
    }

    private static final String ADMOB_ONLY = "{\"appId\":\"1001\",\"cfgVer\":\"admob-1\",\"country\":\"\","
            + "\"configRateSpaceTime\":600,\"adzs\":[{\"adzId\":\"video_main\",\"adzType\":3,\"adzCode\":\"VIDEO\","
            + "\"adzPlats\":[{\"platId\":108,\"adIdVals\":\"ca-app-pub-3940256099942544/5224354917\",\"percent\":100}]}]}";

    @Test
    public void admobRewardedVideoRewardsTheGame() throws Exception {
        String server = OrderServer.start();
        System.setProperty("host.adscfg", server);
        System.setProperty("host.pay", server);
        AdConfigRoutes.publish(ADMOB_ONLY);
        ConstantReader.adsClass = AdsScreen.AdsConstant.class;
        Flow.online();
        Flow.useGameDelegate(Game.class);
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Flow.open(Flow.nextStarted());

        await(() -> "admob-1".equals(NetConfigStore.getInstance().cfgVer) && GameActHelper.isVideoReadyStatic(),
                "the AdMob rewarded video of the fetched config did not load");
        GameActHelper.showVideoStatic(7);

        await(() -> Game.callbacks.containsKey("afterVideo") || Game.callbacks.containsKey("afterVideoFailed"),
                "the game got no video callback");
        assertFalse("the video ended without its reward", Game.callbacks.containsKey("afterVideoFailed"));
        assertEquals(7, Game.callbacks.get("afterVideo").get("videoFlag"));
    }

    /** Runs the main looper until the condition holds (at most 10 s); work may finish on background threads. */
    private static void await(BooleanSupplier condition, String failure) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Flow.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(failure);
    }
}
