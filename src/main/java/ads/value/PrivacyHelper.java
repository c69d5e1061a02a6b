/*
 * Reads age-related online parameters and the stored age answer, and shows the ad-triggered age
 * dialog at most once per process. Age values are handled as strings and compared against the
 * constants below, and every path of showAgeDialog ends in the caller's showFinish.
 */
package ads.value;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.common.common.BaseHelper;
import com.common.route.age.ShowAgeCallBack;

import helper.AgeDialogHelper;
import app.util.PriceFormatter;

public class PrivacyHelper {

    private static final String CANNOT_RETURN_AGE = "1";
    public static final String AGE_ABOVE_13 = "1";
    public static final String AGE_BELOW_13 = "2";
    public static final String NO_CHOICE = "4";

    /**
     * 展示年龄框
     */
    private static final String SHOW_DIALOG_BY_AD = "1";

    public static final String CLOSE_POP = "3";


    /**
     * 年龄控制在线参数
     */
    private static final String AGE_SHOW_CONFIG = "age_control";
    /**
     * 启动参数：是否需要返回年龄
     */
    private static final String ONLINE_PARAM_KEY = "child_directed_return";

    private static final String INIT_MAX_CONFIG = "init_max_config";

    /**
     * 标识是否可以返回年龄
     */
    public static boolean canReturnAge() {
        // Only the value CANNOT_RETURN_AGE turns this off; any other value, including a missing
        // one, allows the age to be returned.
        String param = AppUtils.getOnlineParamsFormLaunch(ONLINE_PARAM_KEY);
        return !CANNOT_RETURN_AGE.equals(param);
    }

    /**
     * 获取年龄标示
     *
     * @return 结果可能为 null，
     */
    public static String getAgeValue() {
        return AgeDialogHelper.getAge();
    }

    /**
     * @return 年龄控制开启时返回初始化最大配置，否则为 0
     */
    public static int getMaxInitConfig() {
        String age = BaseHelper.getOnlineConfigParams(AGE_SHOW_CONFIG);
        // init_max_config is read only when age_control equals AGE_ABOVE_13 or AGE_BELOW_13, and
        // is converted by toInt with 0 as its fallback; any other setting returns 0.
        if (TextUtils.equals(age, AGE_ABOVE_13) || TextUtils.equals(age, AGE_BELOW_13)) {
            return PriceFormatter.toInt(BaseHelper.getOnlineConfigParams(INIT_MAX_CONFIG), 0);
        }
        return 0;
    }

    /**
     * 判断是否为受年龄限制的用户
     *
     * @return true 13岁以下  false 其他
     */
    public static boolean isAgeRestrictedUser() {
        // The constant-first equals makes a null age give false.
        return AGE_BELOW_13.equals(getAgeValue());
    }

    // 年龄弹出框是否已展示
    private static volatile boolean sIsShow = false;

    /**
     * @param context  调用弹出框传入的参数
     * @param callBack 年龄弹出框关闭回调
     */
    public static void showAgeDialog(Context context, final AgeDialogCallback callBack) {
        //年龄弹出框
        if (!AdsTestUtils.getInstance().isOpenAdsTest && context instanceof Activity
                && !sIsShow) {
            // Set before the dialog shows and never reset in this class, so later calls, and calls
            // made in ads test mode or with a non-Activity context, go straight to
            // showFinish(false).
            sIsShow = true;
            AgeDialogHelper.showAgeDialog((Activity) context, SHOW_DIALOG_BY_AD,
                    new ShowAgeCallBack() {
                        @Override
                        public void ageFinish(String age, Boolean isAdd) {
                            //增加弹出框回调
                            if (isAdd) {
                                // When isAdd is true, the privacy states are refreshed before the
                                // caller's callback runs.
                                AdsManager.getInstance().updatePrivacyStates();
                            }
                            callBack.showFinish(isAdd);
                        }
                    });

        } else {
            callBack.showFinish(false);
        }
    }

    /**
     * 年龄弹出框关闭回调方法
     */
    public interface AgeDialogCallback {
        void showFinish(Boolean isAdd);
    }
}
