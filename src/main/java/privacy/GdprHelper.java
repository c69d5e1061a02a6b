package privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.COMLogger;

import com.common.common.R;
import com.common.route.privacy.NewGDPRDelegate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * GDPR consent: where the user is (EEA or unknown) and the answer to the consent form, kept in
 * SharedPreferences. Codes (as in NewGDPRDelegate): 0 init failed / not answered, 1 not an EU user,
 * 2/3 agreed/refused on the launch form (request type 0), 12/13 agreed/refused on a form the game
 * asked for, 4 form closed.
 */
public class GdprHelper {

    private static final String TAG = "COM-GdprHelper";
    private static final String PREFS_NAME = "gdpr_consent";
    private static final String KEY_STATE_CODE = "gdpr_state_code";

    /** EU member states plus Iceland, Liechtenstein, Norway (EEA), and the UK and Switzerland. */
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    private static Context sContext;
    private static Boolean sInEeaOrUnknown;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInEeaOrUnknown = computeInEeaOrUnknown(sContext);
        COMLogger.logTaggedDebug(TAG, "init, inEeaOrUnknown:" + sInEeaOrUnknown);
    }

    public static boolean isRequestLocationInEeaOrUnknown() {
        if (sInEeaOrUnknown == null) {
            return sContext == null || computeInEeaOrUnknown(sContext);
        }
        return sInEeaOrUnknown;
    }

    public static int getStateCode(Activity activity) {
        if (!isRequestLocationInEeaOrUnknown()) {
            return 1;
        }
        Context context = activity != null ? activity : sContext;
        if (context == null) {
            return 0;
        }
        return getPrefs(context).getInt(KEY_STATE_CODE, 0);
    }

    /**
     * @return true when personal data may be processed: not an EU user, or an EU user who agreed
     */
    public static boolean isSatisfiedEngagement() {
        if (!isRequestLocationInEeaOrUnknown()) {
            return true;
        }
        int code = getStateCode(null);
        return code == 2 || code == 12;
    }

    /**
     * Shows the consent form; the answer is stored and reported with the request type.
     */
    public static void show(Context context, final int requestType, String msg, final NewGDPRDelegate delegate) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            new Handler(Looper.getMainLooper()).post(() -> delegate.onComplete(requestType, 0, "no activity to show the GDPR form"));
            return;
        }
        final Activity activity = (Activity) context;
        if (sContext == null) {
            init(activity);
        }
        String message = activity.getString(R.string.gdpr_dialog_message);
        if (!TextUtils.isEmpty(msg)) {
            message = message + "\n\n" + msg;
        }
        final int agreeCode = requestType == 0 ? 2 : 12;
        final int refuseCode = requestType == 0 ? 3 : 13;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_dialog_title)
                .setMessage(message)
                .setCancelable(requestType != 0)
                .setPositiveButton(R.string.gdpr_agree, (dialog, which) -> answer(activity, requestType, agreeCode, "user agreed", delegate))
                .setNegativeButton(R.string.gdpr_refuse, (dialog, which) -> answer(activity, requestType, refuseCode, "user refused", delegate))
                .setOnCancelListener(dialog -> delegate.onComplete(requestType, 4, "form closed"))
                .show();
        COMLogger.logTaggedDebug(TAG, "GDPR form shown, requestType:" + requestType);
    }

    private static void answer(Context context, int requestType, int code, String msg, NewGDPRDelegate delegate) {
        getPrefs(context).edit().putInt(KEY_STATE_CODE, code).apply();
        delegate.onComplete(requestType, code, msg);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The SIM or network country, else the locale's country; an unknown country counts as EEA.
     */
    private static boolean computeInEeaOrUnknown(Context context) {
        String country = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        COMLogger.logTaggedDebug(TAG, "country:" + country);
        return TextUtils.isEmpty(country) || EEA_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }
}
