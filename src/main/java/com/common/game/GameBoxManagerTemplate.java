/*
 * Default mini-game box service whose methods only log. getInstance looks up a named subclass by
 * reflection and calls its static getInstance. If the class is missing or the call fails, it falls
 * back to a new plain instance.
 */
package com.common.game;

import android.app.Application;

import androidx.annotation.Keep;

import com.common.common.UserApp;

import java.lang.reflect.Method;

import bridge.MiniGameLaunchCallback;

@Keep
public class GameBoxManagerTemplate {

    public static final String TAG = "COM-GameBoxManager";

    public static GameBoxManagerTemplate getInstance() {
        try {
            Class<?> gameBoxManager = Class.forName("com.common.third.manager.GameBoxManager");
            Method getInstance = gameBoxManager.getMethod("getInstance");
            // The cast requires the found getInstance to return a GameBoxManagerTemplate. A failed
            // cast is caught like any other exception, and each fallback call builds a fresh,
            // uncached object.
            return (GameBoxManagerTemplate) getInstance.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return new GameBoxManagerTemplate();
        }
    }

    public void initSDK(Application application) {
        UserApp.LogD(TAG, "initSDK");
    }

    public void launcherMiniGame(String gameTypeCode, MiniGameLaunchCallback callback) {
        UserApp.LogD(TAG, "launcherMiniGame:"+gameTypeCode);
    }
}
