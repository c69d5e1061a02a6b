/*
 * Stand-in for the Bigo Ads SDK's BigoAdSdk: initialize completes successfully, posted on the main looper; the user
 * consents are kept as given.
 */
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

import java.util.EnumMap;
import java.util.Map;

public final class BigoAdSdk {
    private static final Map<ConsentOptions, Boolean> consents = new EnumMap<>(ConsentOptions.class);
    private static volatile boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    private BigoAdSdk() {
    }

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        synchronized (consents) {
            consents.put(option, consent);
        }
    }
}
