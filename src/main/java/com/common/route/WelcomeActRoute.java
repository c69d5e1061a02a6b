/*
 * Defines the welcome-screen route and the completion interface passed through it. getInstance
 * reflectively loads WelcomeActImp, calls its static getInstance and stores the result. If that
 * fails, a plain instance of this class is stored and every method only logs a debug line. Callers
 * use this type, while the loaded subclass overrides each method to act on the start activity.
 */
package com.common.route;

import app.util.COMLogger;

/**
 * WelcomeAct 顶层路由
 */
public class WelcomeActRoute {

    /**
     * Shared route, set on the first getInstance call whose result is non-null.
     */
    private static WelcomeActRoute mWelcomeActRoute = null;

    /**
     * Two-outcome callback handed on through setSplashCallback; no code in this class calls either
     * method.
     */
    public interface WelcomeActCompleteInterface{
        void onSuccess();
        void onFail();
    }
    private static final String TAG = "WelcomeActRoute";


    public static WelcomeActRoute getInstance()
    {
        if (mWelcomeActRoute == null)
        {
            try
            {
                Class c = Class.forName("com.common.route.WelcomeActImp");
                java.lang.reflect.Method m = c.getMethod("getInstance");
                Object obj = m.invoke(null);
                // ClassNotFoundException, NoSuchMethodException, a failing reflected call and a
                // ClassCastException all land in the handler below.
                mWelcomeActRoute = (WelcomeActRoute) obj;
            }
            catch (Exception e)
            {
                // Fall back to this no-op route when the implementation cannot be loaded
                mWelcomeActRoute = new WelcomeActRoute();

            }
        }
        return mWelcomeActRoute;
    }

    public void startSplashTask() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke startSplashTask(), class WelcomeActRouteImp not found.");

    }

    public void notifySplashTaskSuccess() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke notifySplashTaskSuccess(), class WelcomeActRouteImp not found.");
    }

    public void notifySplashTaskFail() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke setIsInitReady(), class WelcomeActRouteImp not found.");
    }

    public void notifySplashClick() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke notifySplashClick(), class WelcomeActRouteImp not found.");
    }

    public void setSplashCallback(WelcomeActCompleteInterface completeCallback) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke setSplashTask(), class WelcomeActRouteImp not found.");
    }

    public void setSplashShowTime(long time) {
        COMLogger.logTaggedDebug(TAG,"Cant invoke setSplashShowTime(), class WelcomeActRouteImp not found.");
    }

    public void startWelcomeActTimer() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke startWelcomeActTimer(), class WelcomeActRouteImp not found.");
    }

    public void stopWelcomeActTimer() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke stopWelcomeActTimer(), class WelcomeActRouteImp not found.");
    }

    public void welcomeInitSuccess() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke welcomeInitSuccess(), class WelcomeActRouteImp not found.");
    }

    public void welcomeInitFail() {
        COMLogger.logTaggedDebug(TAG,"Cant invoke welcomeInitFail(), class WelcomeActRouteImp not found.");
    }
}
