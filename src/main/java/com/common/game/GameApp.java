/*
 * Android application class for a game: initializes the GPT manager before the base context is
 * attached, sets the game flag once the parent's startup has run, and adds a not-exported flag to
 * two receiver registration overloads on Android 13 and later.
 */
package com.common.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.common.common.UserApp;

import gpt.GPTManager;

import java.util.ArrayList;
import java.util.List;

public class GameApp extends UserApp {
    @Override
    public void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so this init happens before the base context is
        // set.
        GPTManager.getInstance().init();
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        //设置是否是游戏
        super.onCreate();
        // Assigned only after super.onCreate returns, so code running inside the parent's onCreate
        // does not see this assignment.
        isGameApp=true;
    }
    public List<Class<?>> registerActList = new ArrayList<>();

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // The flag-taking overloads and RECEIVER_NOT_EXPORTED exist only from API 33, so older
        // devices use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        }else{
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }
}
