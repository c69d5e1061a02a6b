package launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.common.common.act.v2.BaseAgentAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What the host and the user do: open a screen, let the main looper run, answer a dialog. */
public final class Flow {
    private Flow() {
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.common.common", "com.common.common.act.v2.WelcomeAct");
    }

    public static ActivityController<BaseAgentAct> open(Intent intent) {
        ActivityController<BaseAgentAct> controller = Robolectric.buildActivity(BaseAgentAct.class, intent).setup();
        idle();
        return controller;
    }

    /** Names the game's delegate class in the manifest's meta-data "agent", as a game built on the SDK does. */
    public static void useGameDelegate(Class<?> delegate) throws PackageManager.NameNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(
                new android.content.ComponentName(app, BaseAgentAct.class), PackageManager.GET_META_DATA);
        info.metaData.putString("agent", delegate.getName());
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    /** The device has the Play Store. */
    public static void installPlayStore() {
        android.content.pm.PackageInfo playStore = new android.content.pm.PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 84000000;
        playStore.applicationInfo = new android.content.pm.ApplicationInfo();
        playStore.applicationInfo.packageName = playStore.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
    }

    /** The device holds this Google account (AccountManager), which the Google sign-in and Play Games stand-ins sign in. */
    public static void addGoogleAccount(String email) {
        shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new android.accounts.Account(email, "com.google"));
    }

    /** The device is on a validated Wi-Fi network (Robolectric's default network is never validated). */
    public static void online() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static ActivityController<BaseAgentAct> welcome;
    private static ActivityController<BaseAgentAct> game;

    /** Starts the app on a device online over Wi-Fi, accepts the privacy policy and opens the game screen (EngineGame). */
    public static ActivityController<BaseAgentAct> openGame() throws Exception {
        online();
        welcome = open(launcherIntent());
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent intent = nextStarted();
        useGameDelegate(EngineGame.class);
        return game = open(intent);
    }

    /** The user leaves the app opened by openGame: its screens stop and it is in the background. */
    public static void leave() {
        welcome.pause().stop();
        game.pause().stop();
        idle();
    }

    /** Milliseconds the main looper's clock moves on at each turn of await (networks post results with delays). */
    public static long tick;

    /** Runs the main looper until the condition holds (at most 10 s); work may finish on background threads. */
    public static void await(java.util.function.BooleanSupplier condition, String failure) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(tick));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(failure);
    }

    /** Waits for the game's first callback of that tag that matches, takes it and returns its map or list. */
    @SuppressWarnings("unchecked")
    public static <T> T awaitCallback(String tag, java.util.function.Predicate<T> matches) throws InterruptedException {
        Object[] found = new Object[1];
        await(() -> {
            synchronized (EngineGame.callbacks) {
                for (Object[] callback : EngineGame.callbacks) {
                    if (tag.equals(callback[0]) && matches.test((T) callback[1])) {
                        EngineGame.callbacks.remove(callback);
                        found[0] = callback[1];
                        return true;
                    }
                }
            }
            return false;
        }, "the game got no matching " + tag);
        return (T) found[0];
    }

    public static <T> T awaitCallback(String tag) throws InterruptedException {
        return awaitCallback(tag, payload -> true);
    }

    /** The next activity the app started with that action, or null. */
    public static Intent nextStarted(String action) {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The visible TextView (or Button) showing this text under the view, or null. */
    public static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on screen, or null. */
    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Presses a button (DialogInterface.BUTTON_…) of the dialog on screen and lets the app go on. */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Types the words into the text fields of the dialog on screen, in order, and presses its positive button. */
    public static void type(String... words) {
        int i = 0;
        for (android.view.View field : dialog().getWindow().getDecorView().getFocusables(android.view.View.FOCUS_FORWARD)) {
            if (field instanceof android.widget.EditText && i < words.length) {
                ((android.widget.EditText) field).setText(words[i++]);
            }
        }
        press(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static class ExitTrapped extends SecurityException {
        public final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** From now on System.exit throws ExitTrapped (the JVM runs with -Djava.security.manager=allow). */
    @SuppressWarnings("removal")
    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
    }

    /** The next activity the app started, leaving out the system's permission dialog. */
    public static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Answers the activity's pending permission request, if any, the way the system's dialog returns. */
    public static String[] answerPermissions(Activity activity, boolean grant) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == lastAnswered) {
            return null;
        }
        lastAnswered = request;
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        idle();
        return request.requestedPermissions;
    }

    private static ShadowActivity.PermissionsRequest lastAnswered;
}
