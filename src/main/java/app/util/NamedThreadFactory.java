package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称给线程命名(name-1, name-2 ...)的线程工厂，线程为守护线程
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + threadCount.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
