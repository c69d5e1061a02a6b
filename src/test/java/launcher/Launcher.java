package launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's start (README): starts the app from its manifest and the launcher activity, runs the main looper,
 * follows the screens it opens, prints the log and the visible views, then plays the game engine: each line of the
 * file named by -Dcalls is an engine call `methodName arg1 arg2 ...` on com.common.game.GameActHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The game build's AdsConstant: every ad form, pay, its privacy policy and terms pages, the statistics test
     * servers and the AppsFlyer key. */
    public static class GameBuild extends tracking.GameConstants {
        public static boolean ShowBannerAd = true;
        public static boolean ShowInterstitialAd = true;
        public static boolean ShowVideoAd = true;
        public static boolean ShowSplashAd = true;
        public static boolean SupportPay = true;
        public static String PrivacyPolicyUrl = "https://game.example.com/privacy.html";
        public static String TermsServiceUrl = "https://game.example.com/terms.html";
    }

    /** The servers the app reads from its start (online config, CDN, domains, statistics, ad config) are the stand-in. */
    @BeforeClass
    public static void servers() throws Exception {
        System.setProperty("host.adscfg", tracking.Servers.start());
        app.context.ConstantReader.adsClass = GameBuild.class;
        standin.RemoteConfigRoutes.param("GameCert", "cert-7"); // a parameter the online config publishes
        if (System.getProperty("adcfg") != null) { // the ad config server's configuration (-Dadcfg=FILE)
            standin.AdConfigRoutes.publish(Files.readString(Paths.get(System.getProperty("adcfg"))));
        }
    }

    @Test
    public void start() throws Exception {
        Flow.trapExit();
        try {
            play();
        } catch (Flow.ExitTrapped e) {
            System.out.println("== the app ended: " + e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static void play() throws Exception {
        String server = standin.OrderServer.start();
        System.setProperty("host.pay", server);
        System.setProperty("host.dads", server);
        System.setProperty("host.api", server);
        // the API ad server's ads: an image interstitial for API id 2 (plat 501), three icons for API id 4 (plat 502)
        standin.ApiAdRoutes.put(2, "{'id':'inter-1','img':'/creative/api/inter-1.png','url':'https://example.com/app'}".replace('\'', '"'));
        standin.ApiAdRoutes.put(4, ("{'icons':[{'id':'i1','priority':2,'name':'Puzzle','img':'/creative/api/i1.png'},"
                + "{'id':'i2','priority':1,'name':'Racer','img':'/creative/api/i2.png'},{'id':'i3','priority':3,'name':'Chess',"
                + "'img':'/creative/api/i3.png'}]}").replace('\'', '"'));
        // a video for API id 22 (plat 522): 4 s, closable after 2 s, its marks reported at a quarter, half and three quarters
        standin.CreativeRoutes.put("/creative/api/video-1.mp4", new byte[4096]);
        standin.ApiAdRoutes.put(22, ("{'id':'video-1','isVideoAd':true,'video':'/creative/api/video-1.mp4','duration':4,'keep':2,"
                + "'url':'https://example.com/app','pgtMap':{'25':'video_25','50':'video_50','75':'video_75'},"
                + "'evtMap':{'start':'video_start','complete':'video_complete'}}").replace('\'', '"'));
        System.setProperty("host.account", server);
        if (System.getProperty("bid") != null) { // what the networks bid, USD per thousand (-Dbid=PRICE)
            double bid = Double.parseDouble(System.getProperty("bid"));
            standin.BidRoutes.setPrice(bid); // server-side bidding
            com.mbridge.msdk.mbbid.out.BidManager.setStandInPrice(System.getProperty("bid")); // client-side
            com.inmobi.ads.InMobiAuction.setBid(bid * 1000);
            com.chartboost.heliumsdk.ad.HeliumAuction.setWinningBid("chartboost", String.valueOf(bid * 1000));
        }
        app.context.AppHelper.putConfigString("SERVER_URL", server);
        System.out.println("== stand-in server " + server);
        Flow.online();
        Flow.installPlayStore();
        watch = wearable.WearClient.pair("Watch-1"); // a smart watch paired with the phone
        Flow.addGoogleAccount("player@gmail.com"); // the player's Google account: sign-in and Play Games use it
        app.context.ConstantReader.payClass = pay.billing.GamePayConstants.class; // the game build's products
        // their listings on the Play stand-in (no purchase: it answers unpaid)
        com.android.billingclient.api.BillingClient.StandIn.addProduct("gold_100", "Gold", "100 gold", 990000, "USD");
        com.android.billingclient.api.BillingClient.StandIn.addProduct("no_ads", "No Ads", "Removes the ads", 2990000, "USD");
        com.android.billingclient.api.BillingClient.StandIn.addSubscription("vip_month", "VIP", "VIP for a month", 4990000, "USD", "P1M");
        // an asset pack of the game on Play, and an in-app message campaign on the game's event level_up
        com.google.android.play.core.assetpacks.AssetPackManager.StandIn.putFile("level_pack", "levels/1.bin", new byte[10000]);
        com.google.firebase.inappmessaging.FirebaseInAppMessaging.StandIn.putCampaign("level_up", "spring_sale",
                "Spring sale", "Gems at half price", "Open", "https://example.org/sale");
        standin.OrderServer.giveGift(app.util.DeviceInfo.getInstance().getId(), "gift_pack", 1); // a gift for this device
        java.io.File logs = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "logs");
        logs.mkdirs(); // the game's log (gameLogPathStatic logs game)
        Files.writeString(new java.io.File(logs, "game-1.log").toPath(), "level 3 started\n");
        Flow.useGameDelegate(EngineGame.class);
        open(Flow.launcherIntent());
        boolean acting = true;
        while (acting) {
            acting = false;
            Flow.idle();
            AlertDialog dialog = Flow.dialog();
            if (dialog != null) {
                answer(dialog);
                acting = true;
            }
            String[] permissions = current == null ? null : Flow.answerPermissions(current, !negative());
            if (permissions != null) {
                System.out.println("== permissions " + String.join(",", permissions) + (negative() ? " denied" : " granted"));
                acting = true;
            }
            Intent next = Flow.nextStarted();
            if (next != null) {
                System.out.println("== started " + next);
                try {
                    open(next);
                } catch (RuntimeException e) {
                    System.out.println("== cannot open " + next.getComponent() + ": " + e);
                }
                destroyFinished();
                acting = true;
            }
        }
        String calls = System.getProperty("calls");
        if (calls != null) {
            for (String line : Files.readAllLines(Paths.get(calls))) {
                if (!line.isBlank()) {
                    engineCall(line.trim().split("\\s+"));
                    destroyFinished();
                }
            }
        }
    }

    /** Plays the user: prints the dialog and presses its positive button, and grants
     * permissions (-Danswer=negative presses the other button and denies). */
    private static void answer(AlertDialog dialog) {
        System.out.println("== dialog");
        printViews(dialog.getWindow().getDecorView(), "  ");
        int which = negative() ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
        System.out.println("== press " + dialog.getButton(which).getText());
        dialog.getButton(which).performClick();
    }

    private static boolean negative() {
        return "negative".equals(System.getProperty("answer"));
    }

    private static wearable.WearClient.Watch watch;
    private static Activity current;
    private static Object last;
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private static void open(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        org.robolectric.android.controller.ActivityController<?> controller = name.startsWith("com.common.common.act.")
                ? Flow.open(intent) : org.robolectric.Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        Activity activity = controller.get();
        current = activity;
        System.out.println("== resumed " + intent.getComponent().getShortClassName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printViews(activity.getWindow().getDecorView(), "  ");
    }

    /** Destroys each screen that has finished, as Android does. */
    private static void destroyFinished() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                System.out.println("== destroyed " + activity.getComponentName().getShortClassName());
                controller.pause().stop().destroy();
            }
            current = activity.isDestroyed() ? current : activity;
        }
    }

    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean hasText = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.getId() != View.NO_ID || hasText) {
            String text = hasText ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + idName(view) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    private static void engineCall(String[] words) throws Exception {
        if (words[0].equals("home")) { // the player leaves the app and comes back to the game screen
            for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop();
                }
            }
            opened.stream().filter(controller -> controller.get() == current).findFirst().get().restart().start().resume();
            settle(words, "back");
            return;
        }
        if (words[0].equals("watch")) { // the paired watch sends a message, or a small file of that name
            if (words[1].equals("file")) {
                watch.sendFile(words[2], ("{\"from\":\"" + watch.name + "\"}").getBytes());
            } else {
                watch.send(words[1]);
            }
            settle(words, "sent");
            return;
        }
        if (words[0].equals("type")) { // the player types the words into the dialog on screen and confirms
            Flow.type(java.util.Arrays.copyOfRange(words, 1, words.length));
            settle(words, "typed");
            return;
        }
        if (words[0].equals("tap")) { // the player taps the view showing that text, on the screen printed first
            View screen = current.getWindow().getDecorView();
            for (int i = 0; i < 200 && Flow.find(screen, words[1]) == null; i++) { // waits up to 5 s for it to show
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
                Thread.sleep(25);
            }
            printViews(screen, "  ");
            View view = Flow.find(screen, words[1]);
            for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                if (!v.getClass().getName().startsWith("android.")) {
                    System.out.println("== tap " + words[1] + " in " + v.getClass().getSimpleName());
                    break;
                }
            }
            if (view != null) {
                view.performClick();
            }
            settle(words, view != null);
            return;
        }
        Class<?> api = Class.forName("com.common.game.GameActHelper");
        for (Method method : api.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(words[i + 1], types[i]);
                }
                Object result = method.invoke(null, args);
                last = result != null ? result : last;
                settle(words, result);
                return;
            }
        }
        System.out.println("== " + words[0] + ": no such engine call with " + (words.length - 1) + " arguments");
    }

    /** Runs the main looper a second, opening a screen of the app that the call starts, then prints the call, its
     * result, the screen or other activity it started and any dialog it shows. */
    private static void settle(String[] words, Object result) throws Exception {
        Intent started = null;
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
            started = started != null ? started : Flow.nextStarted();
            if (started != null && started.getComponent() != null) { // a screen of the app
                System.out.println("== started " + started + " " + started.getExtras());
                open(started);
                started = null;
            }
        }
        System.out.println("== " + String.join(" ", words) + " -> " + result);
        if (started != null) {
            System.out.println("== started " + started + (started.getExtras() == null ? "" : " " + started.getExtras()));
        }
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing() && shown != printed) { // a dialog the call opened
            printed = shown;
            System.out.println("== dialog");
            printViews(shown.getWindow().getDecorView(), "  ");
        }
    }

    private static android.app.Dialog printed;

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == boolean.class) return Boolean.parseBoolean(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == double.class) return Double.parseDouble(word);
        if (android.content.Context.class.isAssignableFrom(type)) return current; // the engine passes its activity
        if ("$".equals(word)) return last; // what an earlier call returned
        return "null".equals(word) ? null : word;
    }
}
