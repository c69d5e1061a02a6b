/*
 * Watch-link contract: connection setup, incoming messages, and outgoing messages and files each
 * report through their own callback type. A file sent by path can be cancelled by that same path,
 * and its progress is returned directly as a long rather than through a callback.
 */
package com.common.route.watch;

import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import provider.BaseProvider;

public interface WatchProvider extends BaseProvider {

    void initWatchConnect(InitWatchConnectCallback initWatchConnectCallback);

    void receiveMessageFromWatch(ReceiveDataFromWatchCallBack receiveDataFromWatchCallBack);

    void sendMessageToWatch(String message, SendDataToWatchCallback sendMessageToWatchCallback);

    void cancelFileToWatch(String path, CancelFileTransferCallback cancelFileTransferCallback);

    void sendFileToWatch(String path, SendDataToWatchCallback sendFileToWatchCallback);

    long querySendFileToWatchProgress(String path);
}
