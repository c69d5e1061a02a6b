package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.context.AppHelper;
import app.context.ConstantReader;
import app.util.ChannelUtil;
import app.util.COMLogger;

import com.common.common.R;
import com.common.common.managers.PrivacyDelegate;

import java.io.IOException;
import java.io.InputStream;

/**
 * The privacy-policy consent of the welcome screen. The user's acceptance is kept in SharedPreferences,
 * so the consent dialog is shown until the user agrees once. Delegate codes: 0 declined, 1 agreed.
 */
public class PrivacyGate {

    private static final String TAG = "COM-PrivacyGate";
    private static final String PREFS_NAME = "privacy_gate";
    private static final String KEY_ACCEPTED = "privacy_accepted";

    private static AlertDialog sDialog;

    public static void showPrivacy(final Activity act, final PrivacyDelegate delegate) {
        if (isAccepted(act)) {
            complete(delegate, 1, "privacy accepted before");
            return;
        }
        showConsentDialog(act, act.getString(R.string.privacy_dialog_message), delegate);
    }

    /**
     * Confirms that the user has accepted the policy before entering; asks again if not.
     */
    public static void enterConfirmPage(final Activity act, final PrivacyDelegate delegate) {
        if (isAccepted(act)) {
            complete(delegate, 1, "privacy confirmed");
            return;
        }
        showConsentDialog(act, act.getString(R.string.privacy_confirm_message), delegate);
    }

    /**
     * The welcome screen is done: drop a consent dialog still attached to it.
     */
    public static void finishWelcome() {
        COMLogger.logTaggedDebug(TAG, "finishWelcome");
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }

    public static void gotoPrivacyPolicyStatic(Activity act) {
        showPage(act, getPageUrl(act, "PrivacyPolicyUrl", "privacy.html"));
    }

    public static void gotoTermsServiceStatic(Activity act) {
        showPage(act, getPageUrl(act, "TermsServiceUrl", "agreement.html"));
    }

    /**
     * @return whether there is a privacy policy page to show
     */
    public static boolean isShowPolicy(Context context) {
        return !TextUtils.isEmpty(getPageUrl(context, "PrivacyPolicyUrl", "privacy.html"));
    }

    /**
     * @return whether the user has accepted the privacy policy, so device information may be read
     */
    public static boolean isPrivacyAllowed() {
        return isAccepted(AppHelper.getApplication());
    }

    /**
     * The user withdraws the consent: the consent dialog is shown again at the next start.
     */
    public static void revokePrivacy(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_ACCEPTED).apply();
        COMLogger.logTaggedDebug(TAG, "privacy consent withdrawn");
    }

    /**
     * @return whether phone identifiers (SIM, subscriber) must not be read: the stores' channels forbid them
     */
    public static boolean isPhoneInfoRestricted() {
        return ChannelUtil.getInstance().isStoreChannel();
    }

    private static void showConsentDialog(final Activity act, String message, final PrivacyDelegate delegate) {
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        appendLink(act, text, R.string.privacy_policy, "PrivacyPolicyUrl", "privacy.html");
        appendLink(act, text, R.string.terms_of_service, "TermsServiceUrl", "agreement.html");

        TextView messageView = new TextView(act);
        int padding = (int) (20 * act.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, 0);
        messageView.setText(text);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        sDialog = new AlertDialog.Builder(act)
                .setTitle(R.string.privacy_dialog_title)
                .setView(messageView)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    act.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                            .putBoolean(KEY_ACCEPTED, true).apply();
                    sDialog = null;
                    delegate.onComplete(1, "user agreed");
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> {
                    sDialog = null;
                    delegate.onComplete(0, "user declined");
                })
                .create();
        sDialog.show();
        COMLogger.logTaggedDebug(TAG, "privacy dialog shown");
    }

    private static void appendLink(final Activity act, SpannableStringBuilder text, int labelId,
                                   String constName, String assetName) {
        final String url = getPageUrl(act, constName, assetName);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        text.append("\n");
        int start = text.length();
        text.append(act.getString(labelId));
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPage(act, url);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The page's URL: the build constant if set, else the page bundled in the assets, else "".
     */
    private static String getPageUrl(Context context, String constName, String assetName) {
        String url = ConstantReader.getAdsString(constName, "");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        try (InputStream ignored = context.getAssets().open(assetName)) {
            return "file:///android_asset/" + assetName;
        } catch (IOException e) {
            return "";
        }
    }

    private static void showPage(Activity act, String url) {
        if (TextUtils.isEmpty(url) || act == null || act.isFinishing()) {
            COMLogger.logErrorTagged(TAG, "no page to show:" + url);
            return;
        }
        WebView webView = new WebView(act);
        webView.loadUrl(url);
        new AlertDialog.Builder(act).setView(webView).setPositiveButton(android.R.string.ok, null).show();
    }

    private static boolean isAccepted(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_ACCEPTED, false);
    }

    private static void complete(final PrivacyDelegate delegate, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> delegate.onComplete(code, msg));
    }
}
