package consent;

import android.app.Activity;
import android.content.Context;

import privacy.GdprHelper;

/**
 * The GDPR answer as the ads read it: where the user is (EEA or unknown) and whether personalised ads are
 * allowed (not an EU user, or an EU user who agreed to the consent form).
 */
public class ConsentChecker {

    public static boolean isLocationEea() {
        return GdprHelper.isRequestLocationInEeaOrUnknown();
    }

    public static boolean isAllowPersonalAds(Context context) {
        if (!isLocationEea()) {
            return true;
        }
        int code = GdprHelper.getStateCode(context instanceof Activity ? (Activity) context : null);
        return code == 2 || code == 12;
    }
}
