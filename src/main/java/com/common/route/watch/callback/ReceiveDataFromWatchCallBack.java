package com.common.route.watch.callback;

/**
 * 手表端发来的连接状态、消息和文件
 */
public interface ReceiveDataFromWatchCallBack {
    void onConnect(int status);

    void onMessage(String message);

    void onFile(String path);
}
