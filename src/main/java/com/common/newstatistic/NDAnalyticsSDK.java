package com.common.newstatistic;

import com.common.newstatistic.utils.RemoteService;

import app.statistic.StatLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core of the statistics SDK: keeps the tracked events in an in-memory queue and uploads them through the
 * RemoteService on its own thread, every getInterval() ms and at once when getBulkSize() events are waiting.
 * One request carries the events of one api ("event" or "ads") as
 * {global properties..., "events": [{"_type", "_event", "_time", "_ts", "_bg", "_user_id", "props"}]},
 * at most AdsConfig's cache limit per request. Failed events stay queued for the next round.
 */
public class NDAnalyticsSDK {

    public interface SendConfigProvider {
        int getInterval();

        int getBulkSize();
    }

    private static final String TAG = "NDStatistic.NDAnalyticsSDK";
    static final String VERSION = "1.0";
    private static final String TYPE_EVENT = "EVENT";

    private final NDConfig config;
    private final RemoteService remoteService;
    private final SendConfigProvider sendConfigProvider;
    private final LinkedList<JSONObject> queue = new LinkedList<>();
    private ScheduledExecutorService executor;
    private volatile String userId;

    private NDAnalyticsSDK(NDConfig config, RemoteService remoteService, SendConfigProvider sendConfigProvider) {
        this.config = config;
        this.remoteService = remoteService;
        this.sendConfigProvider = sendConfigProvider;
    }

    public static NDAnalyticsSDK create(NDConfig config, RemoteService remoteService, SendConfigProvider provider) {
        return new NDAnalyticsSDK(config, remoteService, provider);
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "NDStatisticsThread");
            thread.setDaemon(true);
            return thread;
        });
        StatLog.info(TAG, "start, mode " + config.getMode() + ", debug " + config.isDebugEnabled());
        scheduleNextSend();
    }

    /** Sends what is queued now, before the process may be suspended in the background. */
    public void suspend() {
        flush();
    }

    public void flush() {
        ScheduledExecutorService ex = executor;
        if (ex != null) {
            ex.execute(this::sendQueued);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void track(String eventType, JSONObject properties, boolean isBg) {
        trackWithType(TYPE_EVENT, eventType, properties, isBg);
    }

    public void trackWithType(String type, String eventType, JSONObject properties, boolean isBg) {
        JSONObject event = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            long serverTime = AdsConfig.getInstance().getTimestamp();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            format.setTimeZone(config.getTimeZone());
            event.put("_type", type);
            event.put("_event", eventType);
            event.put("_time", format.format(new Date(now)));
            event.put("_ts", serverTime > 0 ? serverTime : now);
            event.put("_bg", isBg);
            if (userId != null) {
                event.put("_user_id", userId);
            }
            event.put("props", properties != null ? properties : new JSONObject());
        } catch (JSONException e) {
            StatLog.warn(TAG, "event " + eventType + " dropped: " + e.getMessage());
            return;
        }
        int waiting;
        synchronized (queue) {
            queue.add(event);
            waiting = queue.size();
        }
        if (config.isDebugEnabled()) {
            StatLog.info(TAG, "track " + event);
        }
        if (waiting >= sendConfigProvider.getBulkSize()) {
            flush();
        }
    }

    private void scheduleNextSend() {
        executor.schedule(() -> {
            try {
                sendQueued();
            } finally {
                scheduleNextSend();
            }
        }, Math.max(1000, sendConfigProvider.getInterval()), TimeUnit.MILLISECONDS);
    }

    // Runs on the SDK thread only.
    private void sendQueued() {
        if (!config.isReady()) {
            return;
        }
        while (true) {
            List<JSONObject> batch = takeBatch();
            if (batch.isEmpty()) {
                return;
            }
            String api = batch.get(0).optString("_type").toLowerCase(Locale.ROOT);
            try {
                JSONObject body = new JSONObject();
                JSONObject globalProps = AdsConfig.getInstance().getParams();
                if (globalProps != null) {
                    Iterator<String> keys = globalProps.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        body.put(key, globalProps.get(key));
                    }
                }
                body.put("events", new JSONArray(batch));
                remoteService.request(VERSION, body.toString(), config.isEnabled(), null, api);
                StatLog.info(TAG, "sent " + batch.size() + " " + api + " events");
            } catch (Exception e) {
                StatLog.info(TAG, "send failed, " + batch.size() + " events kept: " + e.getMessage());
                synchronized (queue) {
                    queue.addAll(0, batch);
                }
                return;
            }
        }
    }

    private List<JSONObject> takeBatch() {
        int max = Math.max(1, AdsConfig.getInstance().getCacheLimit());
        List<JSONObject> batch = new ArrayList<>();
        synchronized (queue) {
            if (queue.isEmpty()) {
                return batch;
            }
            String type = queue.getFirst().optString("_type");
            Iterator<JSONObject> it = queue.iterator();
            while (it.hasNext() && batch.size() < max) {
                JSONObject event = it.next();
                if (type.equals(event.optString("_type"))) {
                    batch.add(event);
                    it.remove();
                }
            }
        }
        return batch;
    }
}
