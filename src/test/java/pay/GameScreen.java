package pay;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The game screen as the host opens it (online device, welcome, privacy accepted, game), run by the RecordingGame delegate. */
final class GameScreen {
    private GameScreen() {
    }

    static ActivityController<BaseAgentAct> open() throws Exception {
        online();
        Flow.open(Flow.launcherIntent());
        Flow.press(DialogInterface.BUTTON_POSITIVE);
        Intent game = Flow.nextStarted();
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, BaseAgentAct.class),
                PackageManager.GET_META_DATA);
        info.metaData.putString("agent", RecordingGame.class.getName());
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        return Flow.open(game);
    }

    /** The device's network is up and validated, as the pay module checks before it creates an order. */
    private static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper until the game has received this callback (at most 10 s). */
    static HashMap<String, Object> awaitMap(String tag) throws InterruptedException {
        await(() -> RecordingGame.maps.containsKey(tag), "the game got no " + tag);
        return RecordingGame.maps.remove(tag);
    }

    static List<Map<String, String>> awaitList(String tag) throws InterruptedException {
        await(() -> RecordingGame.lists.containsKey(tag), "the game got no " + tag);
        return RecordingGame.lists.remove(tag);
    }

    /** Runs the main looper until the condition holds (at most 10 s); work may finish on background threads. */
    static void await(BooleanSupplier condition, String failure) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Flow.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail(failure);
    }
}
