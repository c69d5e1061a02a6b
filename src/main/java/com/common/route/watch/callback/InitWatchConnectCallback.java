package com.common.route.watch.callback;

/**
 * 手表连接初始化结果
 */
public interface InitWatchConnectCallback {
    void onConnected(int status);
}
