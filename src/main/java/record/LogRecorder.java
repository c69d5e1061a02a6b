package record;

import android.content.Context;
import android.os.Process;

import app.util.COMLogger;

import java.io.File;
import java.io.IOException;

/**
 * 应用日志记录：把本进程的系统日志(logcat)持续写入文件，默认文件为 files/log/app.log，
 * 供反馈时收集。每个进程只记录一次
 */
public class LogRecorder {

    private static final String TAG = "COM-LogRecorder";

    private static volatile LogRecorder instance;

    private final File defaultFile;
    private java.lang.Process recording;

    private LogRecorder(Context context) {
        defaultFile = new File(new File(context.getFilesDir(), "log"), "app.log");
    }

    public static LogRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (LogRecorder.class) {
                if (instance == null) {
                    instance = new LogRecorder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * 开始记录，file 为 null 时写入默认文件
     */
    public synchronized void startRecording(File file) {
        if (recording != null) {
            return;
        }
        File target = file != null ? file : defaultFile;
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            COMLogger.logErrorTagged(TAG, "cannot create " + dir);
            return;
        }
        try {
            recording = new ProcessBuilder("logcat", "-v", "threadtime", "--pid=" + Process.myPid(),
                    "-f", target.getAbsolutePath()).redirectErrorStream(true).start();
            COMLogger.logTaggedDebug(TAG, "recording log to " + target);
        } catch (IOException e) {
            COMLogger.logErrorTagged(TAG, "cannot record log: " + e.getMessage());
        }
    }
}
