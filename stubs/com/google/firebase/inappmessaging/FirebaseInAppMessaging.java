/*
 * Stand-in for com.google.firebase.inappmessaging.FirebaseInAppMessaging with its display (Firebase In-App Messaging,
 * Google Maven only). The campaigns are those a test's or the launcher's own call puts on a trigger event
 * (StandIn.putCampaign), as the Firebase console would publish them. triggerEvent shows the event's campaign as a
 * dialog over the resumed activity unless messages are suppressed; a tap on its button goes to the click listeners,
 * then opens the action's URL.
 */
package com.google.firebase.inappmessaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private volatile boolean suppressed;
    private Activity resumed;

    private FirebaseInAppMessaging(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            public void onActivityPaused(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging((Application) FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public void setMessagesSuppressed(Boolean areMessagesSuppressed) {
        suppressed = areMessagesSuppressed;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void triggerEvent(String eventName) {
        InAppMessage message = StandIn.campaigns.get(eventName);
        if (message == null || suppressed) {
            return;
        }
        main.post(() -> {
            Activity activity = resumed;
            if (activity == null) {
                return;
            }
            Action action = message.getAction();
            new AlertDialog.Builder(activity)
                    .setTitle(message.getTitle())
                    .setMessage(message.getBody())
                    .setPositiveButton(action.getButtonText(), (dialog, which) -> {
                        for (FirebaseInAppMessagingClickListener listener : clickListeners) {
                            listener.messageClicked(message, action);
                        }
                        if (!TextUtils.isEmpty(action.getActionUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.getActionUrl())));
                        }
                    })
                    .show();
        });
    }

    /** The test's or the launcher's side: the campaigns published on trigger events, none until a call puts one. */
    public static final class StandIn {
        static final Map<String, InAppMessage> campaigns = new ConcurrentHashMap<>();

        private StandIn() {
        }

        public static void putCampaign(String event, String campaignName, String title, String body, String button,
                                       String actionUrl) {
            campaigns.put(event, new InAppMessage(campaignName, title, body, new Action(button, actionUrl)));
        }
    }
}
