package util;

import app.context.AppHelper;

import com.common.common.utils.LocaleUtils;

/**
 * 地区 -> 游戏使用的地区码：按 assets/app-locale-config.json 的 country 表（LocaleUtils），未配置的地区取 "ot"
 */
public class AreaCodeHelper {

    public static int getRegionCode(String locale) {
        return LocaleUtils.getInstance().getCountryCodeFor(AppHelper.getApplication(), locale);
    }
}
