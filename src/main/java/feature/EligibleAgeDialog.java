package feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import app.context.ConstantReader;
import app.util.COMLogger;

import com.common.common.R;

import resource.ResourceUtils;

/**
 * 适龄提示：游戏适合的最低年龄（构建常量 UnderAgeLimitLevel，如 8/12/16，0 为未配置），
 * 提示文字为字符串资源 "shilingtishi"，其中的 "_age_" 替换为该年龄
 */
public class EligibleAgeDialog {

    private static final String TAG = "COM-EligibleAgeDialog";

    public static int getUnderAgeLimitLevel() {
        return ConstantReader.getAdsInt("UnderAgeLimitLevel", 0);
    }

    /** 与 getUnderAgeLimitLevel 相同（游戏接口的另一个调用名） */
    public static int getLimitLevel() {
        return getUnderAgeLimitLevel();
    }

    public static void show(final Activity activity) {
        final int level = getUnderAgeLimitLevel();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String text = ResourceUtils.getString(activity, "shilingtishi");
        COMLogger.logTaggedDebug(TAG, "show---level:" + level + ",text:" + text);
        if (level == 0 || TextUtils.isEmpty(text)) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.eligible_age_title)
                .setMessage(text.replace("_age_", String.valueOf(level)))
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
