package utils;

import com.utils.AdsRevenueReport;

import java.util.HashMap;
import java.util.Map;

import ads.value.AppLogger;
import app.util.EventTracker;

/**
 * Ad revenue of each paid impression (AdMob paid events, MAX revenue callbacks): every paid impression goes to
 * the statistics as the event ads_revenue; a valid revenue (not rejected by the ad position's price filter) also
 * goes to the revenue tiers, Firebase and AppsFlyer (com.utils.AdsRevenueReport).
 */
public class AdmobPurchaseManager {

    private static final String EVENT_NAME = "ads_revenue";

    private static volatile AdmobPurchaseManager instance;

    private final AdsRevenueReport revenueReport = new AdsRevenueReport();

    private AdmobPurchaseManager() {
        revenueReport.init();
    }

    public static AdmobPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (AdmobPurchaseManager.class) {
                if (instance == null) {
                    instance = new AdmobPurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports an AdMob impression's revenue.
     *
     * @return false when the price filter rejects the revenue: its price is not reported either
     */
    public boolean canReportAdmobPurchase(AdsRevenueBean bean, Map<String, Double> priceFilterMap) {
        boolean canReport = PurchaseReportHelper.canReportPurchase(bean.revenue,
                PurchaseReportHelper.getAdzPlatByName(bean.networkName), priceFilterMap);
        reportMaxAppPurchase(bean, canReport);
        return canReport;
    }

    /**
     * Reports a MAX impression's revenue; canReport is the result of PurchaseReportHelper.canReportPurchase.
     */
    public void reportMaxAppPurchase(AdsRevenueBean bean, boolean canReport) {
        bean.setInvalidRevenue(!canReport);
        if (bean.revenue <= 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("revenue", bean.revenue);
        params.put("platId", bean.platId);
        params.put("adzCode", bean.adzCode);
        params.put("network", bean.networkName);
        params.put("precision", bean.precisionType);
        params.put("creativeId", bean.creativeId);
        params.put("creativeIdPrimary", bean.creativeIdPrimary);
        params.put("intToVideo", bean.intToVideo);
        params.put("invalid", bean.invalidRevenue);
        AppLogger.LogDByDebug("reportAdsRevenue " + params);
        EventTracker.logEventWithParams(EVENT_NAME, params, 0);
        if (!bean.invalidRevenue) {
            revenueReport.reportAdsReveue((float) bean.revenue, bean.platId, bean.adzCode, bean.networkName, bean.precisionType);
        }
    }

    public static class AdsRevenueBean {
        // AdMob's AdValue.PrecisionType values
        private static final int PRECISION_UNKNOWN = 0;
        private static final int PRECISION_ESTIMATED = 1;
        private static final int PRECISION_PUBLISHER_PROVIDED = 2;
        private static final int PRECISION_PRECISE = 3;

        private final double revenue;
        private final int platId;
        private final String adzCode;
        private final String networkName;
        // 1 an interstitial shown in a video position, 0 a video, -1 neither
        private final int intToVideo;
        private int precisionType = PRECISION_UNKNOWN;
        private String creativeId = "";
        private String creativeIdPrimary = "";
        private boolean invalidRevenue;

        public AdsRevenueBean(double revenue, int platId, String adzCode, String networkName) {
            this(revenue, platId, adzCode, networkName, -1);
        }

        public AdsRevenueBean(double revenue, int platId, String adzCode, String networkName, int intToVideo) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.networkName = networkName;
            this.intToVideo = intToVideo;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        /**
         * @param precision MAX's revenue precision: "exact", "publisher_defined", "estimated" or "undefined"
         */
        public void setPrecisionTypeStr(String precision) {
            if ("exact".equals(precision)) {
                precisionType = PRECISION_PRECISE;
            } else if ("publisher_defined".equals(precision)) {
                precisionType = PRECISION_PUBLISHER_PROVIDED;
            } else if ("estimated".equals(precision)) {
                precisionType = PRECISION_ESTIMATED;
            } else {
                precisionType = PRECISION_UNKNOWN;
            }
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            this.invalidRevenue = invalidRevenue;
        }
    }
}
