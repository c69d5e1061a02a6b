package feature;

import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

/**
 * 智能手表连接：交给已接入的手表模块(WatchProvider)
 */
public class SdkInitCallbacks {

    private static final String TAG = "COM-WatchConnect";

    /** 没有手表模块时各请求的结果 */
    private static final int RESULT_NO_MODULE = -1;

    private static final SdkInitCallbacks instance = new SdkInitCallbacks();

    public static SdkInitCallbacks getInstance() {
        return instance;
    }

    public void initWatchConnect(InitWatchConnectCallback callback) {
        WatchProvider provider = provider();
        if (provider != null) {
            provider.initWatchConnect(callback);
        } else {
            callback.onConnected(RESULT_NO_MODULE);
        }
    }

    public void setReceiveDataCallback(ReceiveDataFromWatchCallBack callback) {
        WatchProvider provider = provider();
        if (provider != null) {
            provider.receiveMessageFromWatch(callback);
        }
    }

    public void sendMessage(String message, SendDataToWatchCallback callback) {
        WatchProvider provider = provider();
        if (provider != null) {
            provider.sendMessageToWatch(message, callback);
        } else {
            callback.onSendResult(RESULT_NO_MODULE);
        }
    }

    public void sendFile(String path, SendDataToWatchCallback callback) {
        WatchProvider provider = provider();
        if (provider != null) {
            provider.sendFileToWatch(path, callback);
        } else {
            callback.onSendResult(RESULT_NO_MODULE);
        }
    }

    public void cancelFileTransfer(String path, CancelFileTransferCallback callback) {
        WatchProvider provider = provider();
        if (provider != null) {
            provider.cancelFileToWatch(path, callback);
        } else {
            callback.onCancelResult(RESULT_NO_MODULE);
        }
    }

    /**
     * @return the share of the file sent so far, or RESULT_NO_MODULE without a watch module
     */
    public long querySendFileProgress(String path) {
        WatchProvider provider = provider();
        return provider != null ? provider.querySendFileToWatchProgress(path) : RESULT_NO_MODULE;
    }

    private static WatchProvider provider() {
        WatchProvider provider = Bootstrap.getInstance().getService(WatchProvider.class);
        if (provider == null) {
            COMLogger.logTaggedDebug(TAG, "no watch module");
        }
        return provider;
    }
}
