/*
 * Builds req_statistic_info events describing the start, success and failure of network requests
 * and sends them through DebugSwitch.logEventWithParams with switch 1. reportStart, reportSuccess
 * and the fail variants validate their arguments and then call reportRequestStatus, which pairs
 * the start and end records of remotecfg requests by uuid through a counter map. When bizId is
 * remotecfg, these reporters also send a separate config_net_status_* event with switch 4, even
 * when validation skipped the main event. isStatisticEnabled and getBizWhiteList work out a
 * sampling decision and a whitelist from online config once and cache them.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.COMLogger;
import app.util.PriceFormatter;
import com.common.common.BaseHelper;

public class RequestStatisticHelper {
    public static String logTag = "RequestStatisticHelper";
    private static final RequestStatisticHelper instance;
    /**
     * Static and filled once by getBizWhiteList, so the parsed online value is kept for the life
     * of the process.
     */
    private static List<String> bizWhiteList;
    /**
     * Null until isStatisticEnabled first runs; after that the cached decision is returned without
     * rereading config.
     */
    private Boolean statisticFilter;
    /**
     * Maps a request uuid to the sequence number assigned at its start, so the matching end record
     * can report the same count.
     */
    private final ConcurrentHashMap<String, Integer> requestStartCounts;
    private AtomicInteger requestCounter;

    static {
        instance = new RequestStatisticHelper();
    }

    private RequestStatisticHelper() {
        this.requestStartCounts = new ConcurrentHashMap<>();
        this.requestCounter = new AtomicInteger();
    }

    /**
     * Shared builder for all request events. host and errormsg are cut to 200 characters, the
     * duration is attached only for statuses other than start, and the error fields only for fail.
     */
    private void reportRequestStatus(String host, String bizid, String errortype, String errormsg, String uuid, String requestStatus, int useTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("host", truncate(host));
        params.put("bizid", bizid);

        // 仅统计部分业务
        if ("remotecfg".equals(bizid)) {

            // 关联同一请求唯一标识，关联请求开始与结束
            params.put("relation_id", uuid);

            if ("start".equals(requestStatus)) {
                // Wraps the counter back to 0 before it would overflow, so the next increment
                // yields 1 and counts stay positive.
                if (requestCounter.get() == Integer.MAX_VALUE) {
                    requestCounter.set(0);
                }
                int count = this.requestCounter.incrementAndGet();
                this.requestStartCounts.put(uuid, count);
                params.put("count", count);
            } else {
                // An end record with no recorded start, or with a null uuid, reports count 0;
                // removing the entry keeps the map from growing with finished requests.
                Integer count = uuid != null ? this.requestStartCounts.get(uuid) : null;
                params.put("count", Objects.nonNull(count) ? count : 0);
                if (uuid != null) {
                    this.requestStartCounts.remove(uuid);
                }
            }
        }
        params.put("uuid", uuid);
        params.put("request_status", requestStatus);
        if (!"start".equals(requestStatus)) {
            params.put("_duration_ms", useTime);
        }
        if ("fail".equals(requestStatus)) {
            params.put("errortype", errortype);
            params.put("errormsg", truncate(errormsg));
        }

        DebugSwitch.logEventWithParams("req_statistic_info", params, 1);
    }

    public static RequestStatisticHelper getInstance() {
        return RequestStatisticHelper.instance;
    }

    private String truncate(String str) {
        if (str == null) return null;
        // For example a 350-character URL keeps its first 200 characters; shorter strings are
        // returned whole.
        return str.substring(0, Math.min(str.length(), 200));
    }

    /**
     * Requires both a positive sampling decision and membership in the whitelist; a null bizId is
     * always rejected.
     */
    public boolean isBizIdAllowed(String bizId) {
        if (this.isStatisticEnabled()) {
            final List<String> list = getInstance().getBizWhiteList();
            return bizId != null && list.contains(bizId);
        }
        return false;
    }

    public void reportSuccess(String url, String bizId, String uuid, int duration) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(uuid)) {
            this.reportRequestStatus(url, bizId, "", "", uuid, "success", duration);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("att", true);
            DebugSwitch.logEventWithParams("config_net_status_success", params, 4);
        }
    }

    public void reportFail(String url, String bizId, String errortype, String errormsg, String uuid, int duration) {
        // Unlike start and success, a failure needs a non-empty errortype and errormsg but not a
        // uuid; reportRequestStatus guards its count lookup against a null uuid.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(errortype) && !TextUtils.isEmpty(errormsg)) {
            this.reportRequestStatus(url, bizId, errortype, errormsg, uuid, "fail", duration);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("att", true);
            DebugSwitch.logEventWithParams("config_net_status_fail", params, 4);
        }
    }

    public boolean isStatisticEnabled() {
        if (this.statisticFilter == null) {
            // The user ratio comes from StatisticFilter, which keeps one value per install, and is
            // compared with the net_status_statistic_filter threshold, default 20. A ratio of 15
            // with threshold 20 enables reporting, a ratio of 35 disables it, and a threshold of 0
            // disables it for everyone.
            final int mRatio = StatisticFilter.getInstance().getUserRatio();
            final int statisticRatio = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams("net_status_statistic_filter"),20);
            COMLogger.logSdkDebug("statisticRatio" + ",mRatio:" + mRatio + ",statisticRatio:" + statisticRatio);
            if (statisticRatio == 0) {
                this.statisticFilter = Boolean.FALSE;
            } else if (mRatio > statisticRatio) {
                this.statisticFilter = Boolean.FALSE;
            } else {
                this.statisticFilter = Boolean.TRUE;
            }
            if (this.statisticFilter) {
                COMLogger.logTaggedDebug(RequestStatisticHelper.logTag, "statisticFilter = TRUE");
            } else {
                COMLogger.logTaggedDebug(RequestStatisticHelper.logTag, "statisticFilter = FALSE");
            }
        }
        return this.statisticFilter;
    }

    public void reportDefaultFail(String url, String bizId, String errormsg, String uuid, int duration) {
        this.reportFail(url, bizId, "default", errormsg, uuid, duration);
    }

    public void reportStatusCodeFail(String url, String bizId, String statusCode, String errormsg, String uuid, int duration) {
        this.reportFail(url, bizId, "status_code_" + statusCode, errormsg, uuid, duration);
    }

    public void reportTimeout(String url, String bizId, String uuid, int duration) {
        this.reportFail(url, bizId, "timeout", "request timeout", uuid, duration);
    }

    public List<String> getBizWhiteList() {
        if (bizWhiteList == null) {
            // An empty online value falls back to the single entry remotecfg.
            String value = BaseHelper.getOnlineConfigParams("net_status_biz_filter");
            if (TextUtils.isEmpty(value)) {
                value = "remotecfg";
            }
            COMLogger.logTaggedDebug(RequestStatisticHelper.logTag, "Current Fetch statisticBizId = " + value);
            if (TextUtils.isEmpty(value)) {
                RequestStatisticHelper.bizWhiteList = new ArrayList<>();
            } else {
                // Items are split on commas without trimming, so "remotecfg, other" yields "
                // other" with a leading space, which does not match a bizId of other.
                final String[] split = value.split(",");
                RequestStatisticHelper.bizWhiteList = new ArrayList<>(Arrays.asList(split));
            }

            if (COMLogger.isShowLog()) {
                final StringBuilder builder = new StringBuilder();
                for (String s : bizWhiteList) {
                    builder.append(s).append(", ");
                }
                COMLogger.logTaggedDebug(RequestStatisticHelper.logTag, "Current Fetch bizIdWhiteList = " + builder.toString());
            }
        }
        return RequestStatisticHelper.bizWhiteList;
    }

    public void reportStatistic(HashMap<String, Object> params) {
        DebugSwitch.logEventWithParams("req_statistic_info", params, 1);
    }

    public void reportStart(String url, String bizId, String uuid) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(uuid)) {
            // uuid must be non-empty here so that the later end record can find the count stored
            // for it.
            this.reportRequestStatus(url, bizId, "", "", uuid, "start", 0);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("att", true);
            DebugSwitch.logEventWithParams("config_net_status_start", params, 4);
        }
    }
}
