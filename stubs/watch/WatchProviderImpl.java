/*
 * Stand-in for the smart-watch module (the WatchProvider implementation over a wearable device SDK): no watch is
 * ever paired, so every request reports "no device connected".
 */
package watch;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

public class WatchProviderImpl implements WatchProvider {

    /** the result of every request: no watch is connected */
    private static final int NO_DEVICE_CONNECTED = 0;

    @Override
    public void initWatchConnect(InitWatchConnectCallback callback) {
        callback.onConnected(NO_DEVICE_CONNECTED);
    }

    @Override
    public void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callback) {
        callback.onConnect(NO_DEVICE_CONNECTED);
    }

    @Override
    public void sendMessageToWatch(String message, SendDataToWatchCallback callback) {
        callback.onSendResult(NO_DEVICE_CONNECTED);
    }

    @Override
    public void cancelFileToWatch(String path, CancelFileTransferCallback callback) {
        callback.onCancelResult(NO_DEVICE_CONNECTED);
    }

    @Override
    public void sendFileToWatch(String path, SendDataToWatchCallback callback) {
        callback.onSendResult(NO_DEVICE_CONNECTED);
    }

    @Override
    public long querySendFileToWatchProgress(String path) {
        return 0;
    }
}
