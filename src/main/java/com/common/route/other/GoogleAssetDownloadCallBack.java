package com.common.route.other;

/**
 * Google Play 资源包下载的结果与进度
 */
public interface GoogleAssetDownloadCallBack {
    void downloadSuccessCallBack(String assetPackName, String directoryPath);

    void downloadFailCallBack(String assetPackName, int errorCode);

    void downloadScheduleCallBack(String assetPackName, long total, long downloaded);
}
