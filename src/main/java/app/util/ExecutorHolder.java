package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称管理的后台线程池：同名共用一个单线程执行器，线程以名称命名。
 */
public class ExecutorHolder {

    private static final Map<String, ExecutorHolder> holders = new HashMap<>();

    private final String name;
    private final AtomicInteger threadCount = new AtomicInteger(1);
    private ExecutorService executor;

    private ExecutorHolder(String name) {
        this.name = name == null ? "common" : name;
    }

    public static ExecutorHolder getInstance(String name) {
        synchronized (holders) {
            ExecutorHolder holder = holders.get(name);
            if (holder == null) {
                holder = new ExecutorHolder(name);
                holders.put(name, holder);
            }
            return holder;
        }
    }

    public static ExecutorHolder get(String name) {
        return getInstance(name);
    }

    public static ExecutorHolder getExecutor(String name) {
        return getInstance(name);
    }

    /**
     * 新建一个该名称的单线程执行器
     */
    public ExecutorService create() {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + threadCount.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * 该名称共用的执行器
     */
    public synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = create();
        }
        return executor;
    }
}
