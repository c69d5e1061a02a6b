/*
 * Holds a lazily created singleton and a static initialized flag. init creates the instance if
 * needed and sets the flag, without using its context, queue or executor arguments.
 * ComStatisticHelper checks the flag before it reports retention.
 */
package app.tracking;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;

public class StatisticClient {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile StatisticClient instance;
    /**
     * Set by init and never reset.
     */
    private static boolean initialized;

    private StatisticClient() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static StatisticClient init(Context context, RequestQueue requestQueue, ExecutorService executorService) {
        instance = getInstance();
        initialized = true;
        return instance;
    }

    public static StatisticClient getInstance() {
        if (instance == null) {
            synchronized (StatisticClient.class) {
                if (instance == null) {
                    instance = new StatisticClient();
                }
            }
        }
        return instance;
    }

    public static void recordRequest(String url, String method, int code, long duration) {
    }

    public static void recordEvent(String key) {
    }

    public static void recordEventWithValue(String key, String value) {
    }

    public static void recordLevel(String key, int level) {
    }

    public static void recordDuration(String key, long startTime) {
    }

    public static void recordStatus(String key, String value, int code) {
    }

    public void attachContext(Context context) {
    }

    public void flush() {
    }
}
