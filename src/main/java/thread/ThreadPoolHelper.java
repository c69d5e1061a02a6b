package thread;

import app.util.ExecutorHolder;

/**
 * Runs ad SDK work off the main thread on the ads' shared executor.
 */
public class ThreadPoolHelper {

    private static final String EXECUTOR_NAME = "ads";

    public static void runOnThreadPool(Runnable runnable) {
        ExecutorHolder.getInstance(EXECUTOR_NAME).getExecutor().execute(runnable);
    }
}
