package util;

import app.context.ConstantReader;

/**
 * Where the app is published, from the build constant AppLocation: 0 China, 1 overseas.
 */
public class RegionUtil {

    public static boolean isForeign() {
        return ConstantReader.getAdsInt("AppLocation", 0) == 1;
    }

    public static boolean isChinaRegion() {
        return !isForeign();
    }
}
