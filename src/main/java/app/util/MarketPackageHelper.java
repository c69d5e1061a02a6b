/*
 * Chooses which app-store package to target from what is installed: the requested package if it is
 * non-empty and installed, else the HEYTAP package if that is installed, else the request
 * unchanged even when it is empty or absent.
 */
package app.util;

import android.text.TextUtils;

import app.context.AppHelper;

/**
 * 优先返回已安装的传入商店包名，否则在已安装时返回 com.heytap.market
 */
public class MarketPackageHelper {

    public static String OPPO_MARKET_PACKAGE = "com.oppo.market";
    public static String HEYTAP_MARKET_PACKAGE = "com.heytap.market";

    public static String resolveMarketPackage(String marketPackage) {

        if (!TextUtils.isEmpty(marketPackage) && InstallTimeHelper.getInstance().isPackageInstalled(AppHelper.getApplication(), marketPackage)) {
            return marketPackage;
        }

        if (InstallTimeHelper.getInstance().isPackageInstalled(AppHelper.getApplication(), HEYTAP_MARKET_PACKAGE)) {
            return HEYTAP_MARKET_PACKAGE;
        }
        return marketPackage;
    }

    public static boolean isOppoMarketPackage(String marketPackage) {
        // Exact, case-sensitive comparison with OPPO_MARKET_PACKAGE.
        if (TextUtils.equals(OPPO_MARKET_PACKAGE, marketPackage)) {
            return true;
        }
        return false;
    }
}
