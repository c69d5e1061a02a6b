/*
 * Stand-in for the smart watch's SDK (the phone side of the wearable link). The device is the watch that the launcher
 * or a test's own call pairs (pair): it keeps the messages and files sent to it and can send a message or a file
 * back (Watch.send, Watch.sendFile). With no watch paired every request answers NOT_CONNECTED. Answers come on the
 * main thread; a file goes over in chunks, each reported as progress (percent), and can be cancelled until its last
 * chunk.
 */
package wearable;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WearClient {
    public static final int SUCCESS = 0;
    public static final int NOT_CONNECTED = 1;
    public static final int FILE_ERROR = 2;
    public static final int CANCELED = 3;
    public static final int NO_TRANSFER = 4;

    private static final String TAG = "WearClient";
    private static final int CHUNK = 1024;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, Transfer> transfers = new HashMap<>();
    private static Watch watch;
    private static Receiver receiver;

    public interface Result {
        void onResult(int code);
    }

    public interface FileListener extends Result {
        void onProgress(long percent);
    }

    public interface Receiver {
        void onConnect(int code);

        void onMessage(String message);

        void onFile(String name, byte[] data);
    }

    public static final class Watch {
        public final String name;
        public final List<String> messages = new ArrayList<>();
        public final Map<String, byte[]> files = new HashMap<>();

        private Watch(String name) {
            this.name = name;
        }

        /** The watch sends a message to the phone. */
        public void send(String message) {
            main.post(() -> {
                if (receiver != null) {
                    receiver.onMessage(message);
                }
            });
        }

        /** The watch sends a file to the phone. */
        public void sendFile(String name, byte[] data) {
            main.post(() -> {
                if (receiver != null) {
                    receiver.onFile(name, data);
                }
            });
        }
    }

    /** Pairs a watch with the phone (the launcher's or a test's own call). */
    public static Watch pair(String name) {
        watch = new Watch(name);
        return watch;
    }

    public static void connect(Result result) {
        answer(result, watch != null ? SUCCESS : NOT_CONNECTED);
    }

    public static void setReceiver(Receiver listener) {
        receiver = listener;
        main.post(() -> listener.onConnect(watch != null ? SUCCESS : NOT_CONNECTED));
    }

    public static void sendMessage(String message, Result result) {
        if (watch != null) {
            watch.messages.add(message);
            Log.i(TAG, watch.name + " received message: " + message);
        }
        answer(result, watch != null ? SUCCESS : NOT_CONNECTED);
    }

    public static void sendFile(File file, FileListener listener) {
        if (watch == null) {
            answer(listener, NOT_CONNECTED);
            return;
        }
        try {
            Transfer transfer = new Transfer(file, Files.readAllBytes(file.toPath()), watch, listener);
            transfers.put(file.getPath(), transfer);
            main.post(transfer);
        } catch (IOException e) {
            answer(listener, FILE_ERROR);
        }
    }

    public static void cancelFile(File file, Result result) {
        Transfer transfer = transfers.remove(file.getPath());
        if (transfer != null) {
            main.removeCallbacks(transfer);
            answer(transfer.listener, CANCELED);
        }
        answer(result, transfer != null ? SUCCESS : NO_TRANSFER);
    }

    private static void answer(Result result, int code) {
        main.post(() -> result.onResult(code));
    }

    private static final class Transfer implements Runnable {
        final File file;
        final byte[] data;
        final Watch to;
        final FileListener listener;
        int sent;

        Transfer(File file, byte[] data, Watch to, FileListener listener) {
            this.file = file;
            this.data = data;
            this.to = to;
            this.listener = listener;
        }

        @Override
        public void run() {
            sent = Math.min(data.length, sent + CHUNK);
            listener.onProgress(data.length == 0 ? 100 : sent * 100L / data.length);
            if (sent < data.length) {
                main.post(this);
                return;
            }
            transfers.remove(file.getPath());
            to.files.put(file.getName(), data);
            Log.i(TAG, to.name + " received file: " + file.getName() + " (" + data.length + " bytes)");
            listener.onResult(SUCCESS);
        }
    }
}
