package com.common.route.watch.callback;

/**
 * 取消向手表发送文件的结果
 */
public interface CancelFileTransferCallback {
    void onCancelResult(int result);
}
