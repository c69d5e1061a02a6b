package support;

import android.content.Context;

import com.common.common.BaseHelper;

/**
 * 游戏资源 zip 包的下载地址：在线参数 "ZipDownloadUrl"，未配置时为空
 */
public class ZipDownloadManager {

    private static final ZipDownloadManager instance = new ZipDownloadManager();

    public static ZipDownloadManager getInstance() {
        return instance;
    }

    public String getZipDownloadUrl(Context context) {
        return BaseHelper.getOnlineConfigParams(context, "ZipDownloadUrl");
    }
}
