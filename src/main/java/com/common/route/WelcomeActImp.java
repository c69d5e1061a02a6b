/*
 * Implements the welcome-screen route by forwarding each call to the StartActivity that
 * ActivityHolder currently holds. WelcomeActRoute.getInstance finds this class by name and calls
 * its static getInstance, so this object becomes the shared route. Each override logs, fetches the
 * activity and acts only when it is non-null; with no activity the call ends after the log line.
 * Splash, callback, show-time and timer calls go to the activity's welcome helper. The outcome
 * notices set the activity's init-ready flag or call its initSuccess and initFail.
 */
package com.common.route;

import launch.StartActivity;

import androidx.annotation.Keep;

import holder.ActivityHolder;
import app.util.COMLogger;

/**
 * WelcomeAct 顶层路由
 */
@Keep
public class WelcomeActImp extends WelcomeActRoute {

    /**
     * Created lazily by getInstance and written only by this class.
     */
    private static WelcomeActImp mWelcomeActImp = null;

    private static final String TAG = "WelcomeActImp";

    /**
     * Hides WelcomeActRoute.getInstance and is the method the parent's reflective lookup calls. It
     * must stay public, static and parameterless for that lookup to find it.
     */
    public static WelcomeActImp getInstance()
    {
        if (mWelcomeActImp == null)
        {
            mWelcomeActImp = new WelcomeActImp();

        }
        return mWelcomeActImp;
    }

    @Override
    public void startSplashTask() {
        COMLogger.logTaggedDebug(TAG,"startSplashTask");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper().startSplashTask();
        }

    }

    @Override
    public void notifySplashTaskSuccess() {

        COMLogger.logTaggedDebug(TAG,"notifySplashTaskSuccess");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
            // 1 marks the splash task as succeeded, and notifySplashTaskFail writes -1 to the same
            // setter.
            actHolder.setBIsInitReady(1);
        }
    }

    @Override
    public void notifySplashTaskFail() {

        COMLogger.logTaggedDebug(TAG,"notifySplashTaskFail");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
            actHolder.setBIsInitReady(-1);
        }

    }

    @Override
    public void notifySplashClick() {
        COMLogger.logTaggedDebug(TAG,"notifySplashClick");
        StartActivity actHolder = ActivityHolder.getInstance().get();
    }


    @Override
    public void setSplashCallback(WelcomeActCompleteInterface completeCallback) {
        COMLogger.logTaggedDebug(TAG,"setSplashTask");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
			// The callback object is handed on unchanged, and this class never calls onSuccess or
			// onFail itself.
			actHolder.getWelcomeActHelper().setSplashCallback(completeCallback);
        }
    }

    @Override
    public void setSplashShowTime(long time) {
        COMLogger.logTaggedDebug(TAG,"setSplashShowTime");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper().setSplashShowTime(time);
        }
    }

    @Override
    public void startWelcomeActTimer() {
        COMLogger.logTaggedDebug(TAG,"startWelcomeActTimer");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper().startWelcomeActTimer();
        }
    }

    @Override
    public void stopWelcomeActTimer() {
        COMLogger.logTaggedDebug(TAG,"stopWelcomeActTimer");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper().stopWelcomeActTimer();
        }
    }


    @Override
    public void welcomeInitSuccess() {
        COMLogger.logTaggedDebug(TAG,"welcomeInitSuccess");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
            actHolder.initSuccess();
        }
    }

    @Override
    public void welcomeInitFail() {
        COMLogger.logTaggedDebug(TAG,"welcomeInitSuccess");
        StartActivity actHolder = ActivityHolder.getInstance().get();
        if(null!=actHolder){
            actHolder.initFail();
        }
    }
}
