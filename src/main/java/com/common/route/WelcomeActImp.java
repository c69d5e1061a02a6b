package com.common.route;

import game.ActivityHolder;

import androidx.annotation.Keep;

import app.ActivityTracker;
import util.LocaleHelper;

/**
 * WelcomeAct 顶层路由
 */
@Keep
public class WelcomeActImp extends WelcomeActRoute {

    private static WelcomeActImp mWelcomeActImp = null;

    private static final String TAG = "WelcomeActImp";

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
        LocaleHelper.logTaggedDebug(TAG,"startSplashTask");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper();
			throw null;
        }

    }

    @Override
    public void notifySplashTaskSuccess() {

        LocaleHelper.logTaggedDebug(TAG,"notifySplashTaskSuccess");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
            actHolder.setBIsInitReady(1);
        }
    }

    @Override
    public void notifySplashTaskFail() {

        LocaleHelper.logTaggedDebug(TAG,"notifySplashTaskFail");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
            actHolder.setBIsInitReady(-1);
        }

    }

    @Override
    public void notifySplashClick() {
        LocaleHelper.logTaggedDebug(TAG,"notifySplashClick");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
    }


    @Override
    public void setSplashCallback(WelcomeActCompleteInterface completeCallback) {
        LocaleHelper.logTaggedDebug(TAG,"setSplashTask");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper();
			throw null;
        }
    }

    @Override
    public void setSplashShowTime(long time) {
        LocaleHelper.logTaggedDebug(TAG,"setSplashShowTime");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper();
			throw null;
        }
    }

    @Override
    public void startWelcomeActTimer() {
        LocaleHelper.logTaggedDebug(TAG,"startWelcomeActTimer");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper();
			throw null;
        }
    }

    @Override
    public void stopWelcomeActTimer() {
        LocaleHelper.logTaggedDebug(TAG,"stopWelcomeActTimer");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
			actHolder.getWelcomeActHelper();
			throw null;
        }
    }


    @Override
    public void welcomeInitSuccess() {
        LocaleHelper.logTaggedDebug(TAG,"welcomeInitSuccess");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
            actHolder.initSuccess();
        }
    }

    @Override
    public void welcomeInitFail() {
        LocaleHelper.logTaggedDebug(TAG,"welcomeInitSuccess");
        ActivityHolder actHolder = ActivityTracker.getInstance().get();
        if(null!=actHolder){
            actHolder.initFail();
        }
    }
}
