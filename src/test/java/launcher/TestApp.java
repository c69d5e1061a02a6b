package launcher;

import android.content.Context;

import com.common.game.GameApp;

import org.robolectric.shadows.ShadowLog;

/**
 * The manifest's GameApp as the tests and the launcher run it: the log goes to stdout with the app's own test-tool
 * switch `apptool_log` on, and onTerminate does nothing, as on a device (Android never calls it there; under
 * Robolectric it would end the JVM through the app's exit path).
 */
public class TestApp extends GameApp {
    @Override
    public void attachBaseContext(Context base) {
        ShadowLog.stream = System.out;
        super.attachBaseContext(base);
        app.util.PreferenceStore.getInstance().putString(this, "apptool_log", "true");
    }

    @Override
    public void onTerminate() {
    }
}
