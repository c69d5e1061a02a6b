/*
 * Reports a one-time retention event for each install-day count through BaseHelper, remembering in
 * PreferenceStore which day counts were already sent. It also forwards online-time levels to
 * StatisticClient. Retention is reported only after StatisticClient has been initialized.
 */
package app.tracking;

import android.content.Context;

import java.util.Locale;

import app.util.AppInfoProvider;
import app.util.COMLogger;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import com.common.common.BaseHelper;

public class ComStatisticHelper {
    public static void logStatistic(String msg) {
        COMLogger.logTaggedDebug("COM-COMStatisticHelper", msg);
    }

    public static void reportRetention(Context context) {
        if (!StatisticClient.isInitialized()) {
            logWarning("旧事件未初始化，暂不上报留存事件");
            return;
        }
        int days = AppInfoProvider.getInstance().getInstallDays(context);
        // The flag key embeds the day count, so 3 days gives dbt_user_3_day_start_key. The flag is
        // stored as a string and defaults to "false", so an unseen day count fires user_days with
        // value day_3_start and then stores "true"; repeat calls for that count only log.
        String param_key = String.format(Locale.ENGLISH, "dbt_user_%d_day_start_key", days);
        String dayStartStr = PreferenceStore.getInstance().getString(context, param_key, String.valueOf(false));
        boolean isBoolean = PriceFormatter.toBoolean(dayStartStr);
        if (!isBoolean) {
            BaseHelper.onEvent("user_days", String.format(Locale.ENGLISH, "day_%d_start", days));
            PreferenceStore.getInstance().putString(context, param_key, String.valueOf(true));
            logStatistic(String.format(Locale.ENGLISH, "Acme事件统计上报%d日留存", days));
        } else {
            logStatistic(String.format(Locale.ENGLISH, "%d日留存已经上报", days));
        }
    }

    public static void logWarning(String msg) {
        COMLogger.logErrorTagged("COM-COMStatisticHelper", msg);
    }

    public static void reportOnlineTimeLevel(int level) {
        logStatistic("上报给服务器时长累计事件：" + level);
        StatisticClient.recordEventWithValue("af_level_achieved", "time_level_" + level);
    }
}
