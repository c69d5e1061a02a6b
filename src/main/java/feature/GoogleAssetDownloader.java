package feature;

import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;

import com.common.route.other.GoogleAssetDownloadCallBack;

/**
 * Google Play 资源包(Play Asset Delivery)。本应用没有接入 Play Asset Delivery，任何资源包都不可用：
 * 下载以 PACK_UNAVAILABLE 失败，路径为空，大小为 0
 */
public class GoogleAssetDownloader {

    private static final String TAG = "COM-GoogleAsset";

    /** Play Asset Delivery's AssetPackErrorCode.PACK_UNAVAILABLE: the app has no such asset pack */
    private static final int PACK_UNAVAILABLE = -2;

    public static void download(final String assetPackName, final GoogleAssetDownloadCallBack callback) {
        COMLogger.logTaggedDebug(TAG, "asset pack " + assetPackName + " is not available");
        new Handler(Looper.getMainLooper()).post(() -> callback.downloadFailCallBack(assetPackName, PACK_UNAVAILABLE));
    }

    /**
     * @return the folder of the downloaded pack, or "" when the pack is not on the device
     */
    public static String getAssetPath(String assetPackName) {
        return "";
    }

    public static long getDownloadSize(String assetPackName) {
        return 0;
    }

    public static long getTotalSize(String assetPackName) {
        return 0;
    }
}
