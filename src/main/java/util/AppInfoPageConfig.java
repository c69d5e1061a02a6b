package util;

import app.context.ConstantReader;

/**
 * 应用信息页的版本：广告常量 isNewAppInfoPage 为 true 时使用新版页面
 */
public class AppInfoPageConfig {

    public static boolean isNewPage() {
        return ConstantReader.getAdsBoolean("isNewAppInfoPage", false);
    }
}
