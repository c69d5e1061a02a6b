package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.COMLogger;

import com.common.common.BaseHelper;
import com.common.common.R;
import com.common.common.UserApp;
import com.common.route.age.ShowAgeCallBack;

/**
 * The age gate. The online parameter "age_control" says who asks: "1" the ads module, "2" the app's
 * startup; the dialog is shown when it names the caller's type and the user has not answered yet.
 * The answer ("1" 13 or older, "2" under 13) is kept in SharedPreferences.
 */
public class AgeDialogHelper {

    private static final String TAG = "COM-AgeDialogHelper";
    private static final String PREFS_NAME = "age_gate";
    private static final String KEY_AGE = "age_value";
    private static final String AGE_ABOVE_13 = "1";
    private static final String AGE_BELOW_13 = "2";

    public static void showAgeDialog(final Activity act, String type, final ShowAgeCallBack callBack) {
        final SharedPreferences prefs = act.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String age = prefs.getString(KEY_AGE, null);
        String ageControl = BaseHelper.getOnlineConfigParams("age_control");
        COMLogger.logTaggedDebug(TAG, "showAgeDialog type:" + type + ",age_control:" + ageControl + ",age:" + age);
        if (age != null || !TextUtils.equals(type, ageControl)) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.ageFinish(age, false));
            return;
        }
        new AlertDialog.Builder(act)
                .setTitle(R.string.age_dialog_title)
                .setMessage(R.string.age_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.age_above_13, (dialog, which) -> {
                    prefs.edit().putString(KEY_AGE, AGE_ABOVE_13).apply();
                    callBack.ageFinish(AGE_ABOVE_13, true);
                })
                .setNegativeButton(R.string.age_below_13, (dialog, which) -> {
                    prefs.edit().putString(KEY_AGE, AGE_BELOW_13).apply();
                    callBack.ageFinish(AGE_BELOW_13, true);
                })
                .show();
    }

    /**
     * @return the stored answer ("1" 13 or older, "2" under 13), null while the user has not answered
     */
    public static String getAge() {
        return UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_AGE, null);
    }
}
