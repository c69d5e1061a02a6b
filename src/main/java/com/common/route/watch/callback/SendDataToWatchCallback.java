package com.common.route.watch.callback;

/**
 * 向手表发送消息或文件的结果
 */
public interface SendDataToWatchCallback {
    void onSendResult(int result);
}
