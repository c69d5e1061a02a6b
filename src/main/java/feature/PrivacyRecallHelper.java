package feature;

import android.app.Activity;
import android.app.AlertDialog;

import app.context.AppHelper;
import app.util.COMLogger;

import com.common.common.R;
import com.common.common.UserApp;

import consent.PrivacyGate;

/**
 * 隐私召回：已同意隐私政策的用户可以撤回同意；撤回后关闭应用，下次启动重新征求同意
 */
public class PrivacyRecallHelper {

    private static final String TAG = "COM-PrivacyRecall";

    public static void openPrivacyRecall() {
        show();
    }

    /**
     * @return whether the withdraw page was shown: the user has agreed and the game screen is there
     */
    public static boolean show() {
        if (!PrivacyGate.isPrivacyAllowed()) {
            COMLogger.logTaggedDebug(TAG, "privacy not agreed, nothing to withdraw");
            return false;
        }
        final Activity act = AppHelper.getInstance().getContext() instanceof Activity
                ? (Activity) AppHelper.getInstance().getContext() : null;
        if (act == null || act.isFinishing()) {
            COMLogger.logTaggedDebug(TAG, "no screen for the privacy recall");
            return false;
        }
        new AlertDialog.Builder(act)
                .setTitle(R.string.privacy_recall_title)
                .setMessage(R.string.privacy_recall_message)
                .setPositiveButton(R.string.privacy_recall_confirm, (dialog, which) -> {
                    PrivacyGate.revokePrivacy(act);
                    UserApp.curApp().exitApp();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
