package consent;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.context.AppHelper;

import privacy.GdprHelper;

/**
 * The user's consent as the tracking and ad SDKs take it: whether a TCF consent tool (IAB TCF v2) has stored its consent
 * string, whether the user is in the EEA (or unknown), and the answer to the app's GDPR form, which covers both the
 * data usage and the personalised ads.
 */
public class ConsentManager {

    /** IAB TCF v2: the consent string a TCF consent tool keeps in the default SharedPreferences */
    private static final String TCF_CONSENT_STRING = "IABTCF_TCString";

    public static boolean isTcfEnabled() {
        Context context = AppHelper.getApplication();
        return context != null && !TextUtils.isEmpty(
                PreferenceManager.getDefaultSharedPreferences(context).getString(TCF_CONSENT_STRING, ""));
    }

    public static boolean isInEea() {
        return GdprHelper.isRequestLocationInEeaOrUnknown();
    }

    /** 个性化广告：非欧盟用户，或同意了授权弹框的欧盟用户 */
    public static boolean isAllowPersonalAds(Context context) {
        if (!isInEea()) {
            return true;
        }
        int code = GdprHelper.getStateCode(context instanceof Activity ? (Activity) context : null);
        return code == 2 || code == 12;
    }

    public static boolean hasConsentForDataUsage(Context context) {
        return GdprHelper.isSatisfiedEngagement();
    }

    public static boolean hasConsentForAdsPersonalization(Context context) {
        return GdprHelper.isSatisfiedEngagement();
    }
}
