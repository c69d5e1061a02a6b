package ads;

import android.view.View;
import android.view.ViewGroup;

import app.context.ConstantReader;

import launcher.Flow;

/** The game build and the ad servers for the ads tests: the game build's ad constants and the stand-in servers. */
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

    /** The stand-in servers answer the ad config, ad service and pay requests, the build is the game's, and Flow.await
     * moves the main looper's clock on by tick ms a turn (networks post their results with short delays). */
    public static void prepare(long tick) throws Exception {
        String server = standin.OrderServer.start();
        System.setProperty("host.adscfg", server);
        System.setProperty("host.pay", server);
        System.setProperty("host.dads", server);
        ConstantReader.adsClass = AdsConstant.class;
        Flow.tick = tick;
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
