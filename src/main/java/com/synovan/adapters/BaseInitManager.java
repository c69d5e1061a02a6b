/*
 * Tracks the initialization state of an ad SDK and gathers every caller waiting for it. initSDK
 * either answers at once with the stored result, starts the platform init, or queues the listener
 * while an init is already running. A subclass puts the SDK call in initPlatforSDK and must end it
 * with OnInitSuccess or OnInitFaile. Those methods notify and clear the queue. Until one of them
 * runs, isRequesting stays true and further callers only queue.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import ads.value.PrivacyHelper;
import ads.value.AdsTestUtils;
import ads.value.AppLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseInitManager {

    public String TAG = "AppBaseInitManager";

    public interface InitListener {
        void onInitSucceed(Object result);
        void onInitFail(Object error);
    }

    public boolean init = false;
    public boolean isRequesting = false;
    public String FIRSTID = "";
    public String SECONDID = "";
    /**
     * A copy-on-write list, so callers may add listeners while a completion callback is iterating
     * over it.
     */
    public List<InitListener> listenerList = new CopyOnWriteArrayList<>();
    private Object mSuccessBack;
    public String initErrorMsg = "";

    public BaseInitManager() {
    }

    public void log(String msg) {
        AppLogger.LogDByDebug(TAG + "---" + msg);

    }

    private void setAppid(String appId) {
        // For "a,b" FIRSTID is a and SECONDID is b; for "a" only FIRSTID is set; an empty id
        // leaves both unchanged.
        if (!TextUtils.isEmpty(appId)) {
            if (appId.contains(",")) {
                String[] ids = appId.split(",");
                FIRSTID = ids[0];
                if (ids.length > 1) {
                    SECONDID = ids[1];
                }
            } else {
                FIRSTID = appId;
            }
        }
    }

    public void initSDK(Context ctx, String appId, InitListener listener) {

        if (init) {
            if (listener != null) {
                listener.onInitSucceed(mSuccessBack);
            }
            return;
        }
        if (!isRequesting) {
            isRequesting = true;
            // The listener is queued before initPlatforSDK because a subclass may call
            // OnInitSuccess synchronously, as AdmobInitManager does on a repeat start.
            if (listener != null) {
                listenerList.add(listener);
            }
            setAppid(appId);
            initPlatforSDK(ctx);
            AdsTestUtils.getInstance().addInitSDKInfo(TAG, "init");
        } else {
            if (listener != null) {
                listenerList.add(listener);
            }
        }

    }


    /**
     * Subclasses override this to start the SDK; the base version does nothing, so the init never
     * completes.
     */
    public void initPlatforSDK(Context ctx) {

    }


    public void OnInitSuccess(Object initInfo) {
        // Privacy state is applied before any listener is told, so ads requested from the
        // callbacks already carry it.
        if (PrivacyHelper.canReturnAge()) {
            updatePrivacyStates();
        }
        // Kept so that callers arriving after init get the same result synchronously from initSDK.
        mSuccessBack = initInfo;
        init = true;
        isRequesting = false;
        for (InitListener listener : listenerList) {
            if (listener != null) {
                listener.onInitSucceed(initInfo);
            }
        }
        listenerList.clear();

        AdsTestUtils.getInstance().addInitSDKInfo(TAG, "success");
    }

    public void OnInitFaile(Object initInfo) {

        // Leaving init false means the next initSDK call starts a fresh attempt.
        init = false;
        isRequesting = false;

        for (InitListener listener : listenerList) {
            if (listener != null) {
                listener.onInitFail(initInfo);
            }
        }
        listenerList.clear();
        AdsTestUtils.getInstance().addInitSDKInfo(TAG, "fail");
    }

    /**
     * Hook called from OnInitSuccess; the base version does nothing.
     */
    public void updatePrivacyStates() {

    }

    public boolean isInit() {
        return init;
    }

}
