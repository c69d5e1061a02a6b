package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;
import app.util.ConfigFlags;

import com.common.route.privacy.NewGDPRDelegate;

import privacy.GdprHelper;

/**
 * The GDPR step of the welcome screen (request type 0): the consent form for an EU user who has not
 * answered it yet; otherwise the known result (1 = not an EU user).
 */
public class GdprManager {

    private static final String TAG = "COM-GdprManager";

    public static void showGdpr(Activity act, final NewGDPRDelegate delegate) {
        if (!ConfigFlags.isGdprRequired() || !GdprHelper.isRequestLocationInEeaOrUnknown()) {
            COMLogger.logTaggedDebug(TAG, "GDPR not required for this user");
            post(delegate, 1, "not EU user");
            return;
        }
        int code = GdprHelper.getStateCode(act);
        if (code == 2 || code == 3 || code == 12 || code == 13) {
            COMLogger.logTaggedDebug(TAG, "GDPR answered before, code:" + code);
            post(delegate, code, "answered before");
            return;
        }
        GdprHelper.show(act, 0, "", delegate);
    }

    private static void post(final NewGDPRDelegate delegate, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> delegate.onComplete(0, code, msg));
    }
}
