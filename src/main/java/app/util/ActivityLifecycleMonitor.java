/*
 * Tracks whether the app is in the foreground by counting started activities through an
 * ActivityLifecycleCallbacks object, and keeps a newest-first list of created activities. When the
 * count drops to zero it marks the app as backgrounded, starts a background timer, pauses
 * RequestDispatcher and notifies DebugSwitch and the listeners. When the first activity starts
 * again it measures the time spent away and reverses those steps. The callbacks take effect only
 * once a caller registers the object from getLifecycleCallbacks with the Application, which this
 * class does not do itself. The state has no locking; Android delivers lifecycle callbacks on the
 * main thread.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import app.context.AppStateCallback;
import app.tracking.DebugSwitch;
import app.session.RequestDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * activity 生命周期回调
 */
public class ActivityLifecycleMonitor {
    private static final String TAG = "COM-ActivityLifecycleCallbackUtils";
    private static ActivityLifecycleMonitor instance = null;
    private Context context;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible. Example: A starts (0 to 1, foreground), B starts (2), A stops (1, still
     * foreground), B stops (0, background).
     */
    private int activityCount;
    /**
     * Starts true, so isInBackground reports background until the first activity starts.
     */
    private boolean inBackground;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private Set<AppStateCallback> listeners = new HashSet<AppStateCallback>();
    private List<Activity> activityStack = new ArrayList<Activity>();
    /**
     * Elapsed-realtime stamp of the last switch to background; 0 means no switch has happened yet.
     */
    private long backgroundStartTime = 0;
    /**
     * Static, unlike the other state, and overwritten only at each return to foreground, so it
     * holds the length of the most recent background stay in milliseconds, not a running total.
     */
    private static int backgroundDuration = 0;

    private void startBackgroundTimer() {
        COMLogger.logSdkDebug("开始后台时长累计计算");
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, so the
        // measured gap is real elapsed time.
        backgroundStartTime = SystemClock.elapsedRealtime();
    }

    private void computeBackgroundDuration() {
        // Skipped on the first start after launch, when no background stamp exists yet, so the
        // duration keeps its previous value (initially 0).
        if (backgroundStartTime > 0) {
            long temp = SystemClock.elapsedRealtime() - backgroundStartTime;
            COMLogger.logSdkDebug("结束后台时长累计计算后台时间：" + temp);
            // A negative difference is clamped to 0; otherwise the long is narrowed to int
            // milliseconds.
            if (temp < 0) {
                backgroundDuration = 0;
            } else {
                backgroundDuration = (int) temp;
            }
        }
    }

    private ActivityLifecycleMonitor(Context context) {
        this.context = context;
        this.inBackground = true;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivityStopped");
                // Decrementing before the test lets the last stopping activity bring the count to
                // exactly zero.
                activityCount--;
                if (activityCount == 0) {
                    COMLogger.logTaggedDebug(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    inBackground = true;

                    startBackgroundTimer();

                    RequestDispatcher.getInstance().pause();
                    DebugSwitch.onBackground(context);

                    // Each non-null listener is notified; the set is a HashSet, so the order is
                    // unspecified and a listener added twice is notified once.
                    if (listeners != null && !listeners.isEmpty()) {
                        for (AppStateCallback appStateCallback : listeners) {
                            if (appStateCallback != null) {
                                appStateCallback.onOpen();
                            }
                        }
                    }

                }

            }

            @Override
            public void onActivityStarted(Activity activity) {
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivityStarted");
                // Checked before the increment below, so only the first start after a zero count
                // is treated as a return to foreground.
                if (activityCount == 0) {
                    COMLogger.logTaggedDebug(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    inBackground = false;

                    // Measures from the stamp set by startBackgroundTimer; the stamp is not
                    // cleared, so each return measures from the most recent background start.
                    computeBackgroundDuration();
                    RequestDispatcher.getInstance().resume();
                    DebugSwitch.onForeground(context);

                    if (listeners != null && !listeners.isEmpty()) {
                        for (AppStateCallback appStateCallback : listeners) {
                            if (appStateCallback != null) {
                                appStateCallback.onClose();
                            }
                        }
                    }

                }
                activityCount++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivitySaveInstanceState");

            }

            @Override
            public void onActivityResumed(Activity activity) {
                //===需要统计界面时间可以在此处添加
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivityResumed");
                recordActivityEvent(activity, "act_onResume");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //===需要统计界面时间可以在此处添加
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivityPaused");
                recordActivityEvent(activity, "act_onPause");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivityDestroyed");

                if (activityStack != null) {
                    // Removing the destroyed activity keeps the list to activities that are
                    // created and not yet destroyed.
                    activityStack.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //===需要统计界面时间可以在此处添加
                COMLogger.logTaggedDebug(TAG, activity.getClass().getName() + ", onActivityCreated");
                recordActivityEvent(activity, "act_onCreate");

                if (activityStack != null) {
                    // Inserted at index 0 so the newest created activity comes first; the order is
                    // by creation, not by which activity is currently visible.
                    activityStack.add(0, activity);
                }
            }
        };
    }

    private void recordActivityEvent(Activity activity, String event) {

    }

    /**
     * Returns the most recently created activity that is not yet destroyed, or null when none is
     * tracked.
     */
    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.get(0);
        }
        return null;
    }

    public static ActivityLifecycleMonitor getInstance(Context application) {
        COMLogger.logTaggedDebug(TAG, "getInstance");
        // Lazy singleton without synchronization; once the instance exists, the context passed on
        // later calls is ignored.
        if (instance == null) {
            instance = new ActivityLifecycleMonitor(application);
        }
        return instance;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Null listeners can be added; the notification loops skip them.
     */
    public void addListener(AppStateCallback listener) {
        if (listeners == null) {
            listeners = new HashSet<AppStateCallback>();
        }
        listeners.add(listener);
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public int getBackgroundDuration() {
        return backgroundDuration;
    }

    public void removeListener(AppStateCallback listener) {
        // A null listener is ignored, and removing one that is absent has no effect.
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    public List<Activity> getActivityStack() {
        // Returns the field itself, so a caller's changes alter what getTopActivity sees.
        return activityStack;
    }
}
