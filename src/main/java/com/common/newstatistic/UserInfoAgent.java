package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import app.statistic.StatLog;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-info part of the statistics SDK: holds the user's super properties and uploads the user info
 * {properties..., "props": {event properties..., super properties...}} through the RemoteService (api "user")
 * on its own thread: once at init when the UploadListener asks for it, and on every flush().
 */
public class UserInfoAgent {

    public interface PropertiesProvider {
        JSONObject getProperties();
    }

    public interface EventPropertiesProvider {
        JSONObject getEventProperties();
    }

    public interface UploadListener {
        void onUploadStart();

        boolean shouldUpload();
    }

    private static final String TAG = "NDStatistic.UserInfoAgent";
    private static final UserInfoAgent instance = new UserInfoAgent();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "NDStatisticsUserInfo");
        thread.setDaemon(true);
        return thread;
    });
    private JSONObject superProperties;
    private volatile boolean enabled;
    private PropertiesProvider propertiesProvider;
    private EventPropertiesProvider eventPropertiesProvider;
    private UploadListener uploadListener;
    private RemoteService remoteService;

    public static UserInfoAgent getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void init(Context context, PropertiesProvider propertiesProvider,
                                  EventPropertiesProvider eventPropertiesProvider, UploadListener uploadListener,
                                  RemoteService remoteService) {
        this.propertiesProvider = propertiesProvider;
        this.eventPropertiesProvider = eventPropertiesProvider;
        this.uploadListener = uploadListener;
        this.remoteService = remoteService;
        executor.execute(() -> {
            if (uploadListener.shouldUpload()) {
                upload();
            }
        });
    }

    public synchronized void setSuperProperty(String key, String value) {
        try {
            if (superProperties == null) {
                superProperties = new JSONObject();
            }
            superProperties.put(key, value);
        } catch (JSONException e) {
            StatLog.warn(TAG, "super property " + key + " not set: " + e.getMessage());
        }
    }

    public synchronized void putUserInfo(JSONObject info) {
        if (info == null) {
            return;
        }
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (superProperties == null) {
                    superProperties = new JSONObject();
                }
                superProperties.put(key, info.get(key));
            } catch (JSONException e) {
                StatLog.warn(TAG, "user info " + key + " not set: " + e.getMessage());
            }
        }
    }

    /** @return a copy of the super properties, or null when none were set in this process */
    public synchronized JSONObject getSuperProperties() {
        if (superProperties == null) {
            return null;
        }
        try {
            return new JSONObject(superProperties.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized String getSuperPropertiesString() {
        return superProperties != null ? superProperties.toString() : "";
    }

    public void flush() {
        executor.execute(this::upload);
    }

    // Runs on the agent thread only.
    private void upload() {
        PropertiesProvider props;
        EventPropertiesProvider eventProps;
        UploadListener listener;
        RemoteService service;
        JSONObject supers;
        synchronized (this) {
            props = propertiesProvider;
            eventProps = eventPropertiesProvider;
            listener = uploadListener;
            service = remoteService;
            supers = getSuperProperties();
        }
        if (!enabled || service == null) {
            StatLog.info(TAG, "user info not uploaded: agent not enabled or not initialised");
            return;
        }
        try {
            listener.onUploadStart();
            JSONObject body = props.getProperties();
            JSONObject userProps = eventProps.getEventProperties();
            if (supers != null) {
                Iterator<String> keys = supers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    userProps.put(key, supers.get(key));
                }
            }
            body.put("props", userProps);
            service.request(NDAnalyticsSDK.VERSION, body.toString(), false, null, "user");
            StatLog.info(TAG, "user info uploaded");
        } catch (Exception e) {
            StatLog.info(TAG, "user info upload failed: " + e.getMessage());
        }
    }
}
