/*
 * Provides a shared main-thread Handler and one small background thread pool, both built once when
 * the class loads.
 */
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcurrencyUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final ThreadPoolExecutor threadPool = createThreadPoolExecutor();

    // 创建指定线程数的线程池
    private static ThreadPoolExecutor createThreadPoolExecutor(int corePoolSize, int maxPoolSize,
                                                               int timeout, int queueSize) {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                // Names threads ConcurrencyUtil#1, #2 and so on; the counter keeps growing as
                // timed-out threads are replaced.
                return new Thread(r, "ConcurrencyUtil#" + threadNumber.getAndIncrement());
            }
        };

        // Tasks that arrive while two threads are busy and five are queued are discarded without
        // an exception. Example: if eight long tasks are submitted together, one runs, five queue,
        // the seventh starts a second thread, and the eighth is dropped.
        RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // 执行兜底策略，这里直接不做任何操作
            }
        };
        BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(queueSize);

        ThreadPoolExecutor threadPool;

        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, timeout, TimeUnit.SECONDS,
                blockingQueue, threadFactory, rejectedExecutionHandler);
        // Lets even the single core thread exit after 30 idle seconds, so an idle pool holds no
        // threads.
        threadPool.allowCoreThreadTimeOut(true);

        return threadPool;
    }

    private static ThreadPoolExecutor createThreadPoolExecutor() {
        int corePoolSize = 1;
        int maxPoolSize = 2;
        int timeout = 30;
        int queueSize = 5;

        return createThreadPoolExecutor(corePoolSize, maxPoolSize, timeout, queueSize);
    }
}
