/*
 * Mirrors Android Activity lifecycle and input events without being an Activity itself: the
 * hosting activity forwards each event here, and per-event Callback hooks supply the concrete
 * behaviour. Each event has a registering overload that stores its callback in a field and then
 * runs the plain overload, which invokes whatever callback is stored. Stored callbacks persist, so
 * later plain calls run them again. Around some callbacks it restores or persists app info through
 * AppHelper and reports resume and pause to BaseHelper. Context-style methods delegate to the
 * activity held by ActivityHolder, and content-view calls go to the StateListener given through
 * setNotifyState.
 */
package activity;

import app.context.AppHelper;
import callbacks.Callback;
import callbacks.StateListener;
import holder.ActivityHolder;
import com.common.common.BaseHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/*
 * 使用组合的方法定义Activity基类，Activity中的具体实现通过回调callback来实现
 */
public abstract class BaseActivity {
    /**
     * Receiver of content-view and push notifications; it stays null until setNotifyState is
     * called, so notifyPushAction and both argument-taking setContentView overloads throw
     * NullPointerException before then.
     */
    private StateListener mStateListener;
    /**
     * Set true by onStartRun; onResume checks it so that onStartRun runs on the first resume only,
     * as long as an override still sets it.
     */
    public boolean bStarted = false;

    private Callback<Boolean> onKeyDownCall;
    private Callback<Boolean> onKeyUpCall;

    /**
     * Returns the stored callback's result, or false when none is stored; keyCode and event are
     * not passed on to the callback.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownCall != null) {
            return onKeyDownCall.call();
        } else {
            return false;
        }
    }

    /**
     * Replaces any previous key-down callback, then dispatches at once; the callback stays stored
     * and also answers later one-argument calls.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event,
            Callback<Boolean> callback) {
        onKeyDownCall = callback;
        return onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpCall != null) {
            return onKeyUpCall.call();
        } else {
            return false;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event,
            Callback<Boolean> callback) {
        onKeyUpCall = callback;
        return onKeyUp(keyCode, event);
    }

    private Callback<Boolean> dispatchTouchEventCall;

    /**
     * Same pattern as onKeyDown: the callback's answer, else false; the MotionEvent itself never
     * reaches the callback.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchTouchEventCall != null) {
            return dispatchTouchEventCall.call();
        } else {
            return false;
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev,
            Callback<Boolean> callback) {
        dispatchTouchEventCall = callback;
        return dispatchTouchEvent(ev);
    }

    private Callback<Boolean> onTouchEventCall;

    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchEventCall != null) {
            return onTouchEventCall.call();
        } else {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event,
            Callback<Boolean> callback) {
        onTouchEventCall = callback;
        return onTouchEvent(event);
    }

    private Callback<Boolean> onGenericMotionEventCall;

    public boolean onGenericMotionEvent(MotionEvent event) {
        if (onGenericMotionEventCall != null) {
            return onGenericMotionEventCall.call();
        } else {
            return false;
        }
    }

    public boolean onGenericMotionEvent(MotionEvent event,
            Callback<Boolean> callback) {
        onGenericMotionEventCall = callback;
        return onGenericMotionEvent(event);
    }

    /**
     * Object-typed callbacks are run only for their side effects, and their return value is
     * ignored.
     */
    private Callback<Object> onBackPressedCall;

    public void onBackPressed() {
        if (onBackPressedCall != null) {
            onBackPressedCall.call();
        }
    }

    public void onBackPressed(Callback<Object> callback) {
        onBackPressedCall = callback;
        onBackPressed();
    }

    private Callback<Object> onWindowFocusChangedCall;

    public void onWindowFocusChanged(boolean hasFocus) {
        if (onWindowFocusChangedCall != null) {
            onWindowFocusChangedCall.call();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus,
            Callback<Object> callback) {
        onWindowFocusChangedCall = callback;
        onWindowFocusChanged(hasFocus);
    }

    private Callback<Object> onResumeCall;

    /**
     * The registered callback runs before this activity is published as current to AppHelper and
     * BaseHelper, and onStartRun comes last. Example: on the first resume bStarted is false, so
     * onStartRun sets it true; the second resume sees true and skips it.
     */
    public void onResume() {
        if (onResumeCall != null) {
            onResumeCall.call();
        }
        AppHelper.getInstance().setCurrentActivity(getAct());
        BaseHelper.onResume(getAct());

        if (!bStarted) {
            onStartRun();
        }
    }

    public void onResume(Callback<Object> callback) {
        onResumeCall = callback;
        onResume();
    }

    private Callback<Object> onActivityResultCall;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultCall != null) {
            onActivityResultCall.call();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data,
            Callback<Object> callback) {
        onActivityResultCall = callback;
        onActivityResult(requestCode, resultCode, data);
    }

    private Callback<Object> onCreateCall;

    /**
     * A non-null bundle means the activity is being recreated, so app info is restored before the
     * callback runs; initControls runs after the callback, so the layout hook and helper setup
     * come last.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            AppHelper.getInstance().restoreAppInfo();
        }

        if (onCreateCall != null) {
            onCreateCall.call();
        }

        initControls();
    }

    public void onCreate(Bundle savedInstanceState,
            Callback<Object> callback) {
        onCreateCall = callback;
        onCreate(savedInstanceState);
    }

    private Callback<Object> onRestoreInstanceStateCall;

    /**
     * Unlike onCreate, this restores app info unconditionally and only after the callback has run.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (onRestoreInstanceStateCall != null) {
            onRestoreInstanceStateCall.call();
        }

        AppHelper.getInstance().restoreAppInfo();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState,
            Callback<Object> callback) {
        onRestoreInstanceStateCall = callback;
        onRestoreInstanceState(savedInstanceState);
    }

    private Callback<Object> onSaveInstanceStateCall;

    public void onSaveInstanceState(Bundle outState) {
        if (onSaveInstanceStateCall != null) {
            onSaveInstanceStateCall.call();
        }
    }

    public void onSaveInstanceState(Bundle outState,
            Callback<Object> callback) {
        onSaveInstanceStateCall = callback;
        onSaveInstanceState(outState);
    }

    private Callback<Object> onStartCall;

    public void onStart() {
        if (onStartCall != null) {
            onStartCall.call();
        }
    }

    public void onStart(Callback<Object> callback) {
        onStartCall = callback;
        onStart();
    }

    private Callback<Object> onRestartCall;

    public void onRestart() {
        if (onRestartCall != null) {
            onRestartCall.call();
        }
    }

    public void onRestart(Callback<Object> callback) {
        onRestartCall = callback;
        onRestart();
    }

    private Callback<Object> onNewIntentCall;

    public void onNewIntent(Intent intent) {
        if (onNewIntentCall != null) {
            onNewIntentCall.call();
        }
    }

    public void onNewIntent(Intent intent, Callback<Object> callback) {
        onNewIntentCall = callback;
        onNewIntent(intent);
    }

    private Callback<Object> onPauseCall;

    /**
     * The callback runs first, then BaseHelper is notified with the current activity, matching the
     * order used in onResume.
     */
    public void onPause() {
        if (onPauseCall != null) {
            onPauseCall.call();
        }

        BaseHelper.onPause(getAct());
    }

    public void onPause(Callback<Object> callback) {
        onPauseCall = callback;
        onPause();
    }

    /**
     * Marks startup as done; an override that skips setting bStarted, for example by not calling
     * this, gets invoked again on every onResume.
     */
    public void onStartRun() {
        bStarted = true;
    }

    private Callback<Object> onStopCall;

    /**
     * App info is persisted before the stop callback runs, so an exception thrown by the callback
     * cannot prevent the save.
     */
    public void onStop() {
        AppHelper.getInstance().persistAppInfo();
        if (onStopCall != null) {
            onStopCall.call();
        }
    }

    public void onStop(Callback<Object> callback) {
        onStopCall = callback;
        onStop();
    }

    private Callback<Object> onDestroyCall;

    public void onDestroy() {
        if (onDestroyCall != null) {
            onDestroyCall.call();
        }
    }

    public void onDestroy(Callback<Object> callback) {
        onDestroyCall = callback;
        onDestroy();
    }

    private Callback<Object> onConfigurationChangedCall;

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (onConfigurationChangedCall != null) {
            onConfigurationChangedCall.call();
        }
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig,
            Callback<Object> callback) {
        onConfigurationChangedCall = callback;
        onConfigurationChanged(newConfig);
    }

    private Callback<Object> onLowMemoryCall;

    public void onLowMemory() {
        if (onLowMemoryCall != null) {
            onLowMemoryCall.call();
        }
    }

    public void onLowMemory(Callback<Object> callback) {
        onLowMemoryCall = callback;
        onLowMemory();
    }

    private Callback<Object> onTrimMemoryCall;

    /**
     * The trim level is not forwarded, so the callback cannot tell which level triggered it.
     */
    public void onTrimMemory(int level) {
        if (onTrimMemoryCall != null) {
            onTrimMemoryCall.call();
        }
    }

    public void onTrimMemory(int level, Callback<Object> callback) {
        onTrimMemoryCall = callback;
        onTrimMemory(level);
    }

    private Callback<Object> onRequestPermissionsResultCall;

    /**
     * The request code, permissions and grant results are not handed to the callback.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (onRequestPermissionsResultCall != null) {
            onRequestPermissionsResultCall.call();
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults,
                                           Callback<Object> callback) {
        onRequestPermissionsResultCall = callback;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private Callback<Object> onPointerCaptureChangedCall;

    public void onPointerCaptureChanged(boolean hasCapture) {
        if (onPointerCaptureChangedCall != null) {
            onPointerCaptureChangedCall.call();
        }
    }

    public void onPointerCaptureChanged(boolean hasCapture,
            Callback<Object> callback) {
        onPointerCaptureChangedCall = callback;
        onPointerCaptureChanged(hasCapture);
    }

    /**
     * Null until initBaseActivityHelper runs, which onCreate triggers through initControls;
     * getBaseHelper returns null before that.
     */
    public BaseHelper baseHelper = null;

    public BaseHelper getBaseHelper() {
        return baseHelper;
    }

    /**
     * Each call creates a fresh helper bound to the current held activity and replaces any earlier
     * one.
     */
    public void initBaseActivityHelper() {
        baseHelper = new BaseHelper();
        baseHelper.init(getAct());
    }

    public void notifyPushAction() {
        mStateListener.notifyPushAction();
    }

    public void onDetachedFromActivity() {

    }

    /**
     * 启动任务完成、即将进入游戏时回调；欢迎页(StartActivity)重写以结束欢迎页计时
     */
    public void initSuccess() {

    }

    public void setContentView(int layoutResID) {
        mStateListener.setContentView(layoutResID);
    }

    /**
     * No-op hook that initControls calls first; subclasses override it to set up their layout
     * before the helper is created.
     */
    public void setContentView() {

    }

    public void setContentView(View view) {
        mStateListener.setContentView(view);
    }

    /**
     * Runs from onCreate after the create callback: first the layout hook, then the BaseHelper.
     */
    public void initControls() {
        setContentView();
        initBaseActivityHelper();
    }

    /**
     * Must be called before any content-view or push call; the listener is kept until it is
     * replaced.
     */
    public void setNotifyState(StateListener mStateListener) {
        this.mStateListener = mStateListener;
    }

    public boolean requestWindowFeature(int featureId) {
        return true;
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getAct().addContentView(view, params);
    }

    private Callback<Object> finishCall;

    /**
     * Closes the held activity; finishAct goes through this virtual method, so a subclass override
     * such as the soft-finish one also governs finishAct.
     */
    public void finish() {
        getAct().finish();
    }

    public void finishAct() {
        finish();
    }

    /**
     * Every delegating method below resolves the activity through this call each time rather than
     * caching it; a null from the holder makes them throw NullPointerException.
     */
    public Activity getAct() {
        Activity act = ActivityHolder.getInstance().getActivity();
        return act;
    }

    public View findViewById(int id) {
        return getAct().findViewById(id);
    }

    public ApplicationInfo getApplicationInfo() {
        return getAct().getApplicationInfo();
    }

    public AssetManager getAssets() {
        return getAct().getAssets();
    }

    public ClassLoader getClassLoader() {
        return getAct().getClassLoader();
    }

    public File getFilesDir() {
        return getAct().getFilesDir();
    }

    public Intent getIntent() {
        return getAct().getIntent();
    }

    public Resources getResources() {
        return getAct().getResources();
    }

    public Resources getResources(Callback<Resources> callback) {
        return null;
    }

    public String getString(int resId) {
        return getAct().getString(resId);
    }

    public Object getSystemService(String name) {
        return getAct().getSystemService(name);
    }

    private Callback<Boolean> dispatchKeyEventCall;

    /**
     * Same stored-callback pattern as onKeyDown, returning false when no callback is registered.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dispatchKeyEventCall != null) {
            return dispatchKeyEventCall.call();
        } else {
            return false;
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event,
            Callback<Boolean> callback) {
        dispatchKeyEventCall = callback;
        return dispatchKeyEvent(event);
    }

    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        return getAct().openFileOutput(name, mode);
    }

    public void sendBroadcast(Intent intent) {
        getAct().sendBroadcast(intent);
    }

    public String getPackageName() {
        return getAct().getPackageName();
    }

    public void setResult(int code, Intent data) {
        getAct().setResult(code, data);
    }

    public boolean isFinishing() {
        return getAct().isFinishing();
    }

    public void setVolumeControlStream(int streamType) {
        getAct().setVolumeControlStream(streamType);
    }

    public PackageManager getPackageManager() {
        return getAct().getPackageManager();
    }

    public boolean isDestroyed() {
        return getAct().isDestroyed();
    }

    public boolean isTaskRoot() {
        return getAct().isTaskRoot();
    }

    public Window getWindow() {
        return getAct().getWindow();
    }
}
