package gpt;

import app.util.COMLogger;

import util.TimeRecorder;

/**
 * 进程启动最早的一步(GameApp.attachBaseContext 之前)：记录进程启动的时间点
 */
public class GPTManager {

    private static final String TAG = "COM-GPTManager";

    private static final GPTManager instance = new GPTManager();

    private boolean inited;

    public static GPTManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (!inited) {
            inited = true;
            TimeRecorder.getInstance().start("process_start");
            COMLogger.logTaggedDebug(TAG, "init");
        }
    }
}
