package ads;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.context.ConstantReader;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.MainGameAct;

import holder.ActivityHolder;

import launcher.Flow;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host, the game and the ad servers for the ads tests: the game build's ad constants, the stand-in servers, the
 * start up to the game screen, and the game's delegate that records each callback the SDK sends it.
 */
public final class AdsScreen {
    private AdsScreen() {
    }

    /** The game build's AdsConstant (read by ConstantReader): a game that shows every ad form. */
    public static class AdsConstant {
        public static boolean ShowBannerAd = true;
        public static boolean ShowInterstitialAd = true;
        public static boolean ShowVideoAd = true;
        public static boolean ShowSplashAd = true;
    }

    /** The game's delegate as a game builds it on MainGameAct: it starts the SDK's ads and pay on its screen and
     * records each callback; its GL thread runs queued events at once. */
    public static class AdsGame extends MainGameAct {
        public final List<String> tags = new ArrayList<>();
        public final List<Map<String, Object>> args = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initCommonView();
        }

        @Override
        public String commonCallbackByMap(String param, HashMap<String, Object> map) {
            tags.add(param);
            args.add(map);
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

    static String server;

    /** The stand-in servers answer the ad config and pay requests, the device is online, the build is the game's. */
    static void prepare() throws Exception {
        server = standin.OrderServer.start();
        System.setProperty("host.adscfg", server);
        System.setProperty("host.pay", server);
        ConstantReader.adsClass = AdsConstant.class;
        Flow.online();
        Flow.useGameDelegate(AdsGame.class);
    }

    /** Starts the app from the launcher, accepts the privacy policy, lets the welcome (and its splash ad) finish and
     * opens the game screen the app asks for. */
    static BaseAgentAct open() throws Exception {
        if (server == null) {
            prepare();
        }
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        return Flow.open(Flow.nextStarted()).get();
    }

    public static AdsGame game() {
        return (AdsGame) ActivityHolder.getInstance().getGameActivity();
    }

    /** Runs the main looper, its clock 20 ms on each turn (networks post their results with short delays), until the
     * condition holds (work may also finish on a background thread). */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + what);
    }

    /** Runs the main looper until the game got a callback of that tag; returns its arguments. */
    static Map<String, Object> awaitCallback(String tag) throws InterruptedException {
        AdsGame game = game();
        await(() -> game.tags.contains(tag), tag + " callback, got " + game.tags);
        return game.args.get(game.tags.indexOf(tag));
    }

    /** The first view of that type under the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
