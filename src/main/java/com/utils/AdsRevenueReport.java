/*
 * Tracks ad revenue in three ways and fires analytics events from it. init parses a remotely
 * configured set of revenue bands over a window of days. When that has succeeded, each
 * reportAdsReveue call adds the revenue to a persisted window total, finds which band that total
 * has reached, and logs one event per band not yet reported in the window. The same call also sums
 * revenue into two persisted buffers. It sends a revenue event from each buffer once that buffer
 * reaches its threshold, then zeroes it. Window total, start day and reported flags are held in
 * fields and mirrored to key-value storage through ApplovinSdkManager, so they survive restarts.
 */
package com.utils;

import app.context.AppHelper;

import app.tracking.DebugSwitch;
import app.tracking.FirebaseEventSender;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.common.BaseHelper;

import ads.value.AppLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.util.PriceFormatter;
import app.util.EventTracker;
import util.ApplovinSdkManager;

public class AdsRevenueReport {
    private static final String TAG = "AdsRevenueReport";

    /**
     * Keys of bands already reported in the current window, each the label followed by the limit,
     * e.g. "gold" and 2.5 give "gold2.5"; null until init loads it, and persisted joined by "=".
     */
    private List<String> uploadedList;

    /**
     * Storage keys for the two revenue buffers in reportAdsReveue; each holds the sum not yet
     * sent.
     */
    private static final String SP_LOCAL_VALUE = "sp_local_total_new_value";
    private static final String SP_LOCAL_AF_VALUE = "sp_local_total_af_new_value";

    /**
     * Parsed config; stays null when init finds no config or a bad entry, which turns off band
     * reporting.
     */
    private AdsRevenueLtvBean ltvBean;
    /**
     * In-memory copy of the window total, null until first read from storage.
     */
    private Float accumulatedRevenue;
    /**
     * Band most recently returned in this window; getSatisfiedLimitLabel searches from it and
     * returns null while the total stays in it.
     */
    private AdsRevenueLtvBean.LimitLabelBean lastLabel;
    /**
     * Cached window start day; set only by setAccumulationAccumulatedStartDay, so until then each
     * read goes to storage.
     */
    private Long accumulatedDay;

    // 累加收益，返回新达到的档位
    private AdsRevenueLtvBean.LimitLabelBean addAccumulationForUploadLevel(float revenue) {
        // The day number counts days since the epoch shifted by eight hours, so 16:00 UTC on day 0
        // (57,600,000 ms) becomes day 1.
        long millis = System.currentTimeMillis();
        // 按东八区计算天数
        long currentDay = (millis + 8 * 60 * 60 * 1000L) / (24 * 60 * 60 * 1000L);
        // Only a clock set before the epoch gives a negative day; nothing is recorded then.
        if (currentDay < 0) {
            return null;
        }
        long incrementStartDay = getAccumulationAccumulatedStartDay();
        // Must run before the else branch, which unboxes accumulatedRevenue; it also restores
        // lastLabel from the stored total so a band already reached is not returned again after a
        // restart.
        cacheAccumulationRevenue();

        // A window ends once the start is days or more behind, e.g. days 7 and start 19000: day
        // 19006 still adds, day 19007 starts over. A stored start of 0 (never set) also restarts,
        // as does a clock moved back.
        long betweenDays = currentDay - incrementStartDay;
        if (betweenDays >= ltvBean.getDays() || betweenDays < 0) {
            // new start
            lastLabel = null;
            setAccumulationAccumulatedStartDay(currentDay);
            // The new window's total is just this revenue; the old total is dropped.
            setAccumulationRevenue(revenue);
            // 重新记录只是各级的标记要重新记录
            emptyUploadReportFlag();
            return getSatisfiedLimitLabel(revenue);
        } else {
            // Adding through BigDecimal built from Float.toString follows the decimal forms, so
            // 0.1 plus 0.2 gives 0.3 before the final float conversion.
            BigDecimal accumulatedDecimal = new BigDecimal(Float.toString(accumulatedRevenue));
            float result = accumulatedDecimal.add(new BigDecimal(Float.toString(revenue))).floatValue();
            setAccumulationRevenue(result);

            return getSatisfiedLimitLabel(result);
        }

    }

    // 返回需要上报且尚未上报过的档位
    private List<AdsRevenueLtvBean.LimitLabelBean> addAccumulationForUploadLevels(float revenue) {
        // Lower bands are collected too because one large revenue can skip past several bands
        // while getSatisfiedLimitLabel returns only the top one. Returns null when no new band was
        // entered, and an empty list when every band up to it is already flagged.
        AdsRevenueLtvBean.LimitLabelBean limitLabelBean = addAccumulationForUploadLevel(revenue);
        if (limitLabelBean != null) {
            List<AdsRevenueLtvBean.LimitLabelBean> labels = new ArrayList<>();
            // LimitLabelBean has no equals, so indexOf matches the exact object that
            // getSatisfiedLimitLabel returned.
            int index = ltvBean.getData().indexOf(limitLabelBean);
            for (int i = 0; i <= index; i++) {
                AdsRevenueLtvBean.LimitLabelBean temp = ltvBean.getData().get(i);
                String uniqueFlag = temp.label + temp.getLimit();
                // uploadedList is non-null here because init loads it before setting ltvBean, and
                // this path runs only when ltvBean exists.
                if (!uploadedList.contains(uniqueFlag)) {
                    labels.add(temp);
                    uploadedList.add(uniqueFlag);
                }
            }
            storeUploadedListString();
            return labels;
        } else {
            return null;
        }
    }

    // 大于label的最小值 小于下一个label的最小值
    private AdsRevenueLtvBean.LimitLabelBean getSatisfiedLimitLabel(float revenue) {
        // Finds the band whose limit is at or below revenue and whose next band's limit is above
        // it; the last band has no upper bound. With limits 1, 5, 10: 6 gives the 5 band, 7 then
        // gives null as it is still in that band, and 12 gives the 10 band. Starting from
        // lastLabel skips lower bands, and a total below every band from there returns null.
        int startIndex = 0;
        if (lastLabel != null) {
            startIndex = ltvBean.getData().indexOf(lastLabel);
        }
        for (int i = startIndex; i < ltvBean.getData().size(); i++) {
            AdsRevenueLtvBean.LimitLabelBean temp = ltvBean.getData().get(i);
            if (i < ltvBean.getData().size() - 1) {
                AdsRevenueLtvBean.LimitLabelBean next = ltvBean.getData().get(i + 1);
                if (revenue >= temp.getLimit() && revenue < next.getLimit()) {
                    if (lastLabel == temp) {
                        return null;
                    } else {
                        lastLabel = temp;
                        return lastLabel;
                    }
                }
            } else {
                if (revenue >= temp.getLimit()) {
                    if (lastLabel == temp) {
                        return null;
                    } else {
                        lastLabel = temp;
                        return lastLabel;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Loads the stored total once per instance; the band search here runs only for its effect on
     * lastLabel.
     */
    private void cacheAccumulationRevenue() {
        if (accumulatedRevenue == null) {
            accumulatedRevenue = ApplovinSdkManager.getInstance().getFloat(AppHelper.getApplication(), "FirebaseRevenueAccumulatedNewKey", 0F);
            // 有数据
            if (accumulatedRevenue != 0) {
                getSatisfiedLimitLabel(accumulatedRevenue);
            }
        }
    }


    private void setAccumulationRevenue(float revenue) {
        accumulatedRevenue = revenue;
        ApplovinSdkManager.getInstance().putFloat(AppHelper.getApplication(), "FirebaseRevenueAccumulatedNewKey", revenue);
    }

    // 获得数据增量开始的天数
    private long getAccumulationAccumulatedStartDay() {
        // Falls back to storage without caching, so each call rereads it until a new window
        // starts.
        if (accumulatedDay == null) {
            return ApplovinSdkManager.getInstance().getLong(AppHelper.getApplication(), "FirebaseRevenueAccumulatedDayKey", 0L);
        } else {
            return accumulatedDay;
        }
    }

    private void setAccumulationAccumulatedStartDay(long startDay) {
        accumulatedDay = startDay;
        ApplovinSdkManager.getInstance().putLong(AppHelper.getApplication(), "FirebaseRevenueAccumulatedDayKey", startDay);
    }

    private void emptyUploadReportFlag() {
        if (uploadedList != null) {
            uploadedList.clear();
            storeUploadedListString();
        }
    }

    /**
     * Loads the flags once; a missing or empty stored value leaves an empty list.
     */
    private void cacheUploadedListString() {
        if (uploadedList == null) {
            uploadedList = new ArrayList<>();
            String localUploadedList = ApplovinSdkManager.getInstance().getString(AppHelper.getApplication(), "FirebaseRevenueUploadedListKey", null);
            if (!TextUtils.isEmpty(localUploadedList)) {
                String[] split = localUploadedList.split("=");
                if (split.length > 0) {
                    uploadedList = new ArrayList<>(Arrays.asList(split));
                }
            }
        }
    }

    /**
     * An empty list is stored as null, which cacheUploadedListString reads back as an empty list.
     */
    private void storeUploadedListString() {
        if (uploadedList != null && uploadedList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadedList.size(); i++) {
                String temp = uploadedList.get(i);
                sb.append(temp);
                if (i != uploadedList.size() - 1) {
                    sb.append("=");
                }
            }
            ApplovinSdkManager.getInstance().putString(AppHelper.getApplication(), "FirebaseRevenueUploadedListKey", sb.toString());
        } else {
            ApplovinSdkManager.getInstance().putString(AppHelper.getApplication(), "FirebaseRevenueUploadedListKey", null);
        }
    }


    /**
     * Parses "ad_top_revenue", a comma list whose first item is the window length in days and
     * whose rest are label_limit pairs, e.g. "7,c_10,b_5,a_1". Any empty, non-numeric or malformed
     * item stops parsing and logs the message without setting ltvBean.
     */
    public void init() {
        String value = BaseHelper.getOnlineConfigParams("ad_top_revenue");
        String ads_ltv_config = PriceFormatter.toStringOrDefault(value, null);
        if (!TextUtils.isEmpty(ads_ltv_config)) {
            // The flags load before ltvBean is set, so the report path never sees a null list.
            cacheUploadedListString();
            String[] ads_ltv_info = ads_ltv_config.split(",");
            List<AdsRevenueLtvBean.LimitLabelBean> limitLabelBeans = new ArrayList<>();
            String errorMsg = null;
            boolean isSuccess = true;
            int days = 0;
            String item;
            for (int i = 0; i < ads_ltv_info.length; i++) {
                if (i == 0) {
                    item = ads_ltv_info[0];
                    if (!TextUtils.isEmpty(item)) {
                        try {
                            days = Integer.parseInt(item);
                        } catch (NumberFormatException e) {
                            errorMsg = "Day format error! ads_ltv == " + ads_ltv_config;
                            isSuccess = false;
                            break;
                        }
                    } else {
                        errorMsg = "Day empty error! ads_ltv == " + ads_ltv_config;
                        isSuccess = false;
                        break;
                    }
                } else {
                    item = ads_ltv_info[i];
                    if (!TextUtils.isEmpty(item)) {
                        String[] lableLimit = item.split("_");
                        if (lableLimit.length == 2) {
                            String label = lableLimit[0];
                            String limitStr = lableLimit[1];
                            if (TextUtils.isEmpty(label) || TextUtils.isEmpty(limitStr)) {
                                errorMsg = "Limit format error! ads_ltv == " + ads_ltv_config;
                                isSuccess = false;
                                break;
                            }
                            float limit;
                            try {
                                limit = Float.parseFloat(limitStr);
                            } catch (NumberFormatException e) {
                                errorMsg = "Limit format error! ads_ltv == " + ads_ltv_config;
                                isSuccess = false;
                                break;
                            }
                            limitLabelBeans.add(new AdsRevenueLtvBean.LimitLabelBean(label, limit));
                        } else {
                            errorMsg = "Limit format error! ads_ltv == " + ads_ltv_config;
                            isSuccess = false;
                            break;
                        }
                    } else {
                        errorMsg = "Limit empty error! ads_ltv == " + ads_ltv_config;
                        isSuccess = false;
                        break;
                    }
                }
            }
            if (isSuccess) {
                ltvBean = new AdsRevenueLtvBean(days, limitLabelBeans);
                // Reversing puts the last configured pair at index 0, so c_10,b_5,a_1 becomes 1,
                // 5, 10, the rising order the band test in getSatisfiedLimitLabel matches against.
                Collections.reverse(ltvBean.getData());
            } else {
                AppLogger.LogDByDebug(errorMsg);
            }
        }
    }

    /**
     * Three independent steps: the band events need a successful init, while the two buffer steps
     * always run.
     */
    public void reportAdsReveue(float revenueMicros, int adPlatform, String adUnitId, String networkName, int precisionNum) {
        AppLogger.LogDByDebug("reportAdsRevenue valueMicros == " + revenueMicros);
        if (ltvBean != null) {
            List<AdsRevenueLtvBean.LimitLabelBean> limitLabelBeans = addAccumulationForUploadLevels(revenueMicros);
            if (limitLabelBeans != null && limitLabelBeans.size() > 0) {
                for (AdsRevenueLtvBean.LimitLabelBean temp : limitLabelBeans) {
                    // Days 7 and label "a" give "ads_revenue_7days_a".
                    String eventName = "ads_revenue_" + ltvBean.getDays() + "days_" + temp.getLabel();

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("att", Boolean.TRUE);

                    EventTracker.logOnceEventWithParams(eventName, params, 4, 3);
                }
            }
        }

        // Revenue is buffered until the running sum reaches 0.01, e.g. stored 0.006 plus 0.005
        // gives 0.011, which is sent whole before the buffer is zeroed.
        float origin_ads_revenue = ApplovinSdkManager.getInstance().getFloat(AppHelper.getApplication(), SP_LOCAL_VALUE, 0F) + revenueMicros;

        if (origin_ads_revenue < 0.01f) {
            ApplovinSdkManager.getInstance().putFloat(AppHelper.getApplication(), SP_LOCAL_VALUE, origin_ads_revenue);
        } else {
            FirebaseEventSender.sendAdRevenue(origin_ads_revenue, adPlatform, adUnitId, networkName, precisionNum);
            ApplovinSdkManager.getInstance().putFloat(AppHelper.getApplication(), SP_LOCAL_VALUE, 0F);
        }

        float localAfTotalValue = ApplovinSdkManager.getInstance().getFloat(AppHelper.getApplication(), SP_LOCAL_AF_VALUE, 0F) + revenueMicros;

        // The second buffer's threshold comes from "ad_cumulative_revenue"; 0.01 is passed as the
        // default, and a zero result is also replaced by 0.01.
        String af_report_limit_value = BaseHelper.getOnlineConfigParams("ad_cumulative_revenue");
        float af_report_limit = PriceFormatter.toFloat(af_report_limit_value, 0.01F);
        if (af_report_limit == 0) {
            af_report_limit = 0.01F;
        }
        if (localAfTotalValue < af_report_limit) {
            ApplovinSdkManager.getInstance().putFloat(AppHelper.getApplication(), SP_LOCAL_AF_VALUE, localAfTotalValue);
        } else {
            AppLogger.LogDByDebug(af_report_limit + " limit report localAfTotalValue == " + localAfTotalValue);
            HashMap<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("att", Boolean.TRUE);

            eventValue.put("af_revenue", localAfTotalValue);
            eventValue.put("ad_platform", String.valueOf(adPlatform));
            eventValue.put("ad_source", networkName);
            eventValue.put("ad_format", adUnitId);
            eventValue.put("precision_type", precisionNum);
            eventValue.put("af_currency", "USD");

            DebugSwitch.logEventWithParams("client_ad_revenue", eventValue, 3);

            ApplovinSdkManager.getInstance().putFloat(AppHelper.getApplication(), SP_LOCAL_AF_VALUE, 0F);
        }

    }

    @Keep
    static class AdsRevenueLtvBean {
        private List<LimitLabelBean> data;
        private int days;

        public List<LimitLabelBean> getData() {
            return data;
        }

        public int getDays() {
            return days;
        }


        public void setData(List<LimitLabelBean> data) {
            this.data = data;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public AdsRevenueLtvBean(int days, List<LimitLabelBean> data) {
            this.days = days;
            this.data = data;
        }

        /**
         * One band: a label used in the event name and a lower revenue limit. With no equals, list
         * lookups match by identity.
         */
        static class LimitLabelBean {
            private float limit;
            private String label;

            public String getLabel() {
                return label;
            }

            public float getLimit() {
                return limit;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setLimit(float limit) {
                this.limit = limit;
            }

            public LimitLabelBean(String label, float limit) {
                this.label = label;
                this.limit = limit;
            }
        }
    }
}
