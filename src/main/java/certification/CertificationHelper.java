package certification;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import app.context.AppHelper;
import app.util.COMLogger;

import com.common.common.R;
import com.common.common.UserApp;
import com.common.route.certification.CertificationResultCallback;

/**
 * 实名认证。认证状态保存在配置 "DBTCertificationInfo"（AppHelper.getCertificationLevel，默认 -2 未检查，
 * -1/0 未认证，1 已认证但受支付限制，更大的值为已认证）。本应用未接入实名认证服务（该服务不在本构建中）：
 * 发起认证不能完成，结果按已保存的认证状态回调，且不是实时校验结果。
 */
public class CertificationHelper {

    private static final String TAG = "COM-Certification";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "checkCertification---level:" + AppHelper.getCertificationLevel());
        report(callback);
    }

    public static void startCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        if (!isCertificated()) {
            COMLogger.logTaggedDebug(TAG, "startCertification: certification service unavailable");
        }
        report(callback);
    }

    public static void showCertification(Context context) {
        startCertification(context, true, null);
    }

    /** 已认证的未成年人：提示支付受限 */
    public static void showPayLimit(Context context) {
        UserApp.showToastInThread(context, context.getString(R.string.certification_pay_limit), true);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // 认证服务没有界面，无需随屏幕方向调整
    }

    private static boolean isCertificated() {
        return AppHelper.getCertificationLevel() > 0;
    }

    private static void report(final CertificationResultCallback callback) {
        final boolean certificated = isCertificated();
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(certificated, false));
        }
    }
}
