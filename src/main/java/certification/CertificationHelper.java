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

import realname.RealNameService;

/**
 * 实名认证：经实名认证服务(RealNameService)认证姓名与身份证号，认证状态保存在配置 "DBTCertificationInfo"
 * （AppHelper.getCertificationLevel，默认 -2 未检查，-1/0 未认证，1 已认证的未成年人、受支付限制，2 已认证的成年人）。
 */
public class CertificationHelper {

    private static final String TAG = "COM-Certification";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "checkCertification---level:" + AppHelper.getCertificationLevel());
        report(callback, false);
    }

    public static void startCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        if (isCertificated()) {
            report(callback, false);
            return;
        }
        RealNameService.certify((Activity) AppHelper.getInstance().getContext(), answer -> {
            AppHelper.setCertificationInfo(answer == RealNameService.Answer.ADULT ? 2
                    : answer == RealNameService.Answer.MINOR ? 1 : 0);
            COMLogger.logTaggedDebug(TAG, "startCertification---" + answer + ", level:" + AppHelper.getCertificationLevel());
            report(callback, true);
        });
    }

    public static void showCertification(Context context) {
        startCertification(context, true, null);
    }

    /** 已认证的未成年人：提示支付受限 */
    public static void showPayLimit(Context context) {
        UserApp.showToastInThread(context, context.getString(R.string.certification_pay_limit), true);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // 认证服务的对话框随所在界面调整
    }

    private static boolean isCertificated() {
        return AppHelper.getCertificationLevel() > 0;
    }

    private static void report(final CertificationResultCallback callback, boolean realCheck) {
        final boolean certificated = isCertificated();
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(certificated, realCheck));
        }
    }
}
