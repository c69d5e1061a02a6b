package com.common.route.ads.callback;

/**
 * 信息流广告请求回调
 */
public interface AdsFeedCallback {
    void onRequestFeedAdFail(String msg, int code);
}
