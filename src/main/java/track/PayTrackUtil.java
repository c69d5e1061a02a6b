package track;

import android.os.SystemClock;

import app.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

import pay.net.NetLogger;

/**
 * 支付漏斗埋点：一次支付(下单 → 平台支付 → 验单 → 发货 → 完成)各阶段的结果与耗时，
 * 每个阶段结束时上报事件 pay_track，整次支付结束时上报 pay_track_result(结束于哪个阶段、总耗时)
 */
public class PayTrackUtil {
    private static final String TAG = "PayModule-PayTrackUtil";

    public static final String STAGE_ORDER_INTERVAL = "order_interval";
    public static final String STAGE_CREATE_ORDER = "create_order";
    public static final String STAGE_PLAT_PAY = "plat_pay";
    public static final String STAGE_PLAT_PURCHASE = "plat_purchase";
    public static final String STAGE_VERIFY = "verify";
    public static final String STAGE_DELIVER = "deliver";
    public static final String STAGE_FINISH = "finish";
    /**
     * 平台支付失败(取消、无结果、错误码)时整次支付结束的阶段
     */
    public static final String PAY_FAIL_REASON = STAGE_PLAT_PAY;

    private static long payStartTime = 0;
    private static final Map<String, Long> stageStartTimes = new HashMap<>();

    public static synchronized void trackPayStart() {
        payStartTime = SystemClock.elapsedRealtime();
        stageStartTimes.clear();
    }

    public static void trackCreateOrderStart() {
        stageStart(STAGE_CREATE_ORDER);
    }

    public static void trackCreateOrderResult(boolean success, String orderId) {
        trackStageResult(success, orderId, STAGE_CREATE_ORDER);
    }

    public static void trackPlatPayStart() {
        stageStart(STAGE_PLAT_PAY);
    }

    public static void trackPlatPaySucceed(String orderId) {
        trackStageResult(true, orderId, STAGE_PLAT_PAY);
    }

    /**
     * 平台支付的结果
     */
    public static void markPayState(boolean success, String orderId) {
        trackStageResult(success, orderId, STAGE_PLAT_PAY);
    }

    /**
     * 平台返回了购买，订单号取自购买信息
     */
    public static void trackOrder(boolean success, String orderId) {
        trackStageResult(success, orderId, STAGE_PLAT_PURCHASE);
    }

    public static void trackVerifyStart(String orderId) {
        stageStart(STAGE_VERIFY);
    }

    public static void trackVerifyResult(boolean success, String orderId) {
        trackStageResult(success, orderId, STAGE_VERIFY);
    }

    public static void trackDeliverStart(String orderId) {
        stageStart(STAGE_DELIVER);
    }

    public static void trackDeliverResult(boolean success, String orderId) {
        trackStageResult(success, orderId, STAGE_DELIVER);
    }

    public static void trackFinishResult(boolean success, String orderId) {
        trackStageResult(success, orderId, STAGE_FINISH);
    }

    /**
     * 一个阶段结束：耗时从该阶段开始算起，阶段未记录开始时为0
     */
    public static void trackStageResult(boolean success, String orderId, String stage) {
        long duration;
        synchronized (PayTrackUtil.class) {
            Long start = stageStartTimes.remove(stage);
            duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        }
        NetLogger.d(TAG, "trackStageResult---stage:" + stage + ",success:" + success + ",orderId:" + orderId + ",duration:" + duration);
        Map<String, Object> params = new HashMap<>();
        params.put("stage", stage);
        params.put("result", success ? "succeed" : "failed");
        params.put("dbt_orderId", orderId == null ? "" : orderId);
        params.put("duration", duration);
        EventTracker.logEventMap("pay_track", params);
    }

    /**
     * 整次支付结束：成功或失败，结束于哪个阶段，耗时从 trackPayStart 算起(未记录开始时为0)
     */
    public static void trackPayResult(boolean success, String orderId, String stage) {
        long duration;
        synchronized (PayTrackUtil.class) {
            duration = payStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - payStartTime;
            payStartTime = 0;
            stageStartTimes.clear();
        }
        NetLogger.d(TAG, "trackPayResult---stage:" + stage + ",success:" + success + ",orderId:" + orderId + ",duration:" + duration);
        Map<String, Object> params = new HashMap<>();
        params.put("stage", stage);
        params.put("result", success ? "succeed" : "failed");
        params.put("dbt_orderId", orderId == null ? "" : orderId);
        params.put("duration", duration);
        EventTracker.logEventMap("pay_track_result", params);
    }

    private static synchronized void stageStart(String stage) {
        stageStartTimes.put(stage, SystemClock.elapsedRealtime());
    }
}
