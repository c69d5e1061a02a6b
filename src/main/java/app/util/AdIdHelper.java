package app.util;

import app.appsflyer.GaidProviderImpl;

/**
 * 广告 id：GAID 由 GaidProviderImpl 获取后保存，这里读取保存的值(未获取时为 null)
 */
public class AdIdHelper {

    private static volatile AdIdHelper instance;

    public static AdIdHelper getInstance() {
        if (instance == null) {
            synchronized (AdIdHelper.class) {
                if (instance == null) {
                    instance = new AdIdHelper();
                }
            }
        }
        return instance;
    }

    private AdIdHelper() {
    }

    public String getGaid() {
        return GaidProviderImpl.readSavedValue("gaid");
    }
}
