package utils;

import android.text.TextUtils;

import com.common.common.BaseHelper;

import java.util.Locale;
import java.util.Map;

import ads.value.AppLogger;
import app.context.AppHelper;
import app.util.CommonUtil;
import app.util.PriceFormatter;

/**
 * Checks of ad revenue before it is reported.
 */
public class PurchaseReportHelper {

    /**
     * Name fragments of the mediated networks (MAX network names, AdMob mediation adapter classes) and the
     * platform name the ad config uses for them; the first match wins, so AdMob's own names come last.
     */
    private static final String[][] PLATFORM_NAMES = {
            {"applovin", "Applovin"}, {"chartboost", "Chartboost"}, {"fyber", "Fyber"}, {"dt exchange", "Fyber"},
            {"hybid", "Hybid"}, {"verve", "Hybid"}, {"inmobi", "Inmobi"}, {"ironsource", "Ironsource"},
            {"five", "Line"}, {"line", "Line"}, {"mintegral", "Mtg"}, {"mbridge", "Mtg"}, {"mytarget", "Mytarget"},
            {"pubmatic", "Pubmatic"}, {"pangle", "Pangle"}, {"bytedance", "Pangle"}, {"unity", "Unity"},
            {"vungle", "Vungle"}, {"liftoff", "Vungle"}, {"yandex", "Yandex"}, {"bigo", "Bigo"},
            {"netmarvel", "NetMarvel"}, {"facebook", "Facebook"}, {"meta", "Facebook"},
            {"admob", "Admob"}, {"google", "Admob"}};

    /**
     * @param revenue        revenue of one impression (USD)
     * @param adzPlat        the network's platform name (getAdzPlatByName)
     * @param priceFilterMap per platform name, the highest eCPM (USD) that is taken for a real price
     * @return false when the eCPM of this revenue is above the platform's filter (an erroneous price)
     */
    public static boolean canReportPurchase(double revenue, String adzPlat, Map<String, Double> priceFilterMap) {
        if (priceFilterMap == null || TextUtils.isEmpty(adzPlat)) {
            return true;
        }
        for (Map.Entry<String, Double> entry : priceFilterMap.entrySet()) {
            Double filter = entry.getValue();
            if (adzPlat.equalsIgnoreCase(entry.getKey()) && filter != null && filter > 0 && revenue * 1000 > filter) {
                AppLogger.LogDByDebug("canReportPurchase " + adzPlat + " ecpm " + revenue * 1000 + " above filter " + filter);
                return false;
            }
        }
        return true;
    }

    /**
     * @return the ad config's platform name of a mediated network, or the name itself when it is not known
     */
    public static String getAdzPlatByName(String networkName) {
        if (TextUtils.isEmpty(networkName)) {
            return "";
        }
        String name = networkName.toLowerCase(Locale.US);
        for (String[] platform : PLATFORM_NAMES) {
            if (name.contains(platform[0])) {
                return platform[1];
            }
        }
        return networkName;
    }

    /**
     * @return the bottom margin (px) under an AdMob banner shown through MAX: online parameter
     * admob_banner_bottom_margin in dp, 0 when not set
     */
    public static int getAdmobBannerBottomMargin() {
        int dp = PriceFormatter.toInt(BaseHelper.getOnlineConfigParams("admob_banner_bottom_margin"), 0);
        return dp <= 0 ? 0 : CommonUtil.dp2px(AppHelper.getApplication(), dp);
    }
}
