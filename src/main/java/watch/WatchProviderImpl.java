package watch;

import app.context.AppHelper;
import app.util.COMLogger;

import com.common.route.watch.WatchProvider;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wearable.WearClient;

/**
 * 手表模块：经手表SDK(WearClient)连接已配对的手表，收发消息，手表发来的文件存到应用的 files/watch 下，向手表发送或取消文件，记下各文件已发送的百分比；
 * 各结果码为SDK的结果码(0成功)
 */
public class WatchProviderImpl implements WatchProvider {

    private static final String TAG = "COM-Watch";

    private final Map<String, Long> progress = new ConcurrentHashMap<>();

    @Override
    public void initWatchConnect(InitWatchConnectCallback callback) {
        WearClient.connect(code -> {
            COMLogger.logTaggedDebug(TAG, "initWatchConnect---code:" + code);
            callback.onConnected(code);
        });
    }

    @Override
    public void receiveMessageFromWatch(ReceiveDataFromWatchCallBack callback) {
        WearClient.setReceiver(new WearClient.Receiver() {
            @Override
            public void onConnect(int code) {
                callback.onConnect(code);
            }

            @Override
            public void onMessage(String message) {
                callback.onMessage(message);
            }

            @Override
            public void onFile(String name, byte[] data) {
                File dir = new File(AppHelper.getApplication().getFilesDir(), "watch");
                File file = new File(dir, new File(name).getName());
                try {
                    dir.mkdirs();
                    Files.write(file.toPath(), data);
                } catch (IOException e) {
                    COMLogger.logErrorTagged(TAG, "receive file " + name + " failed:" + e.getMessage());
                    return;
                }
                callback.onFile(file.getPath());
            }
        });
    }

    @Override
    public void sendMessageToWatch(String message, SendDataToWatchCallback callback) {
        WearClient.sendMessage(message, callback::onSendResult);
    }

    @Override
    public void cancelFileToWatch(String path, CancelFileTransferCallback callback) {
        WearClient.cancelFile(new File(path), callback::onCancelResult);
    }

    @Override
    public void sendFileToWatch(String path, SendDataToWatchCallback callback) {
        progress.put(path, 0L);
        WearClient.sendFile(new File(path), new WearClient.FileListener() {
            @Override
            public void onProgress(long percent) {
                progress.put(path, percent);
            }

            @Override
            public void onResult(int code) {
                COMLogger.logTaggedDebug(TAG, "sendFileToWatch---" + path + ", code:" + code);
                callback.onSendResult(code);
            }
        });
    }

    @Override
    public long querySendFileToWatchProgress(String path) {
        return progress.getOrDefault(path, 0L);
    }
}
