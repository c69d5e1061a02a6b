/*
 * Main game activity that connects the platform helpers for ads, payment, permissions, keyboard,
 * notch, age checks and analytics to the Android lifecycle. onCreate restores saved app info if
 * needed, starts tracing, forwards the launch intent to analytics and runs initFeature to set up
 * the window and helpers. Each lifecycle, activity-result and permission-result callback is then
 * passed on to the ad and payment singletons and other helpers. It also owns the splash ImageView,
 * the back-key and exit-dialog handling, and the image pick and camera requests, whose crop
 * settings and callbacks wait in fields until the result arrives.
 */
package com.common.game;

import app.context.AppHelper;
import app.context.AppStateCallback;
import app.context.ConstantReader;

import activity.PreInitActivity;

import bridge.GameCallbackBridge;

import app.tracking.DebugSwitch;
import app.tracking.ErrorReporter;
import app.tracking.FirebaseEventSender;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;

import dialog.ExitDialog;
import dialog.ExitDialogListener;

import holder.ActivityHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import perms.PermissionForwarder;

import photo.PermissionCallback;
import photo.PermissionHelper;
import photo.PickCallback;

import trace.StartupTrace;

import com.common.common.utils.MarketUtils;
import sdkhelper.AgeManager;
import certification.CertificationHelper;
import features.ConfigHelper;
import feature.EcpmManager;
import feature.ShareHelper;

import app.util.ActivityLifecycleMonitor;
import app.util.LaunchTracker;
import app.util.NotchSizeCallback;
import utils.PermissionResultDispatcher;
import app.util.PriceFormatter;
import app.util.NotchScreenHelper;
import utils.PageTimer;
import app.util.AppInfoStore;
import app.util.TestDeviceReporter;
import app.util.COMLogger;

public class MainGameAct extends PreInitActivity {

    private static final String TAG = "COM-MainGameAct";

    /**
     * Read from the ads constants in initFeature. It decides whether EcpmManager is initialized,
     * receives activity results and is released in onDestroy.
     */
    private boolean isBluetoothGames = false;
    
    /**
     * 是否拦截返回按键
     */
    public static boolean isGameManageBackKey = true;

    /**
     * 用来管理返回按钮拦截的
     */
    private boolean forbiddenBackPress;
    /**
     * 获取图片之后的回调
     */
    private PickCallback pickBack;
    /**
     * Set by checkAlbumPermission and checkCameraPermission and handed to PermissionHelper in
     * onRequestPermissionsResult. A second check made before the first answer arrives replaces it.
     */
    private PermissionCallback permissionBack;
    /**
     * The splash view. It is null when no splash is shown, created by addWelcomeImageView and set
     * back to null at the end of the delayed removal in removeWeclomeBg.
     */
    private ImageView weclomeBgView;
    /**
     * Wall-clock milliseconds when the splash was added. removeWeclomeBg reports the elapsed time
     * for U3D apps.
     */
    private long u3dStartDur;
    /**
     * Created and given its listener in initFeature, and released in onDestroy.
     */
    private KeyboardHelper mKeyboardHelper;

    /**
     * 是否需要裁剪
     */
    private boolean isNeedCrop;
    /**
     * 裁剪时的比率
     */
    private int aspectX,aspectY;

    /**
     * Registered with ActivityLifecycleMonitor in initFeature and removed in
     * onDetachedFromActivity. It passes app open and close on to GameCallbackBridge.
     */
    private AppStateCallback foreBackgroundCallback = new AppStateCallback() {
        @Override
        public void onOpen() {
            GameCallbackBridge.onGameOpen();
        }

        @Override
        public void onClose() {
            GameCallbackBridge.onGameClose();
        }
    };

    /**
     * 监听系统对话框关闭广播，识别Home键和长按Home键
     */
    private final BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        public String reasonKey = "reason";
        public String homeKeyReason = "homekey";
        public String assistReason = "assist";
        public String recentAppsReason = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(reasonKey);
                if (!TextUtils.isEmpty(reason)) {
                    UserApp.LogD(TAG, String.format("广播, action:%s, reason:%s", action, reason));
                    // Reasons are compared ignoring case: "homekey" goes to onHomeKeyEvent and
                    // "assist" (a long press of Home) goes to onLongHomeKeyEvent.
                    if (reason.compareToIgnoreCase(homeKeyReason) == 0) {
                        onHomeKeyEvent();
                    } else if (reason.compareToIgnoreCase(assistReason) == 0) {
                        onLongHomeKeyEvent();
                    } else {
                        reason.compareToIgnoreCase(recentAppsReason);
                    }
                }
            }
        }
    };

    /**
     * Stores the launch intent in AppInfoStore and sends its extras bundle to FirebaseEventSender.
     */
    private void getFirebaseData() {
        // Get data from intent.
        AppInfoStore.getInstance().saveIntent(getIntent());
        Bundle bundle = getIntent().getExtras();
        FirebaseEventSender.sendBundle(bundle);
    }

    /*初始化游戏所需Feature*/
    private void initFeature() {
        // The activity is registered, app start is signalled and the context is attached before
        // any of the helpers below run.
        ActivityHolder.getInstance().setActivity(this);
        UserApp.curApp().onAppStart();
        AppHelper.getInstance().attachContext(getAct());
        // Game-engine setup runs only for the U3D app type. The first-install version check that
        // follows runs for every type.
        if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            GameActHelper.initGame(getAct());
        }
        GameActHelper.checkAndSaveFirstInstallVersion(getAct());
        BaseHelper.setDisplayCutoutMode(getAct(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);    //设置异形屏支持模式
        // The notch callback later reads the orientation from this captured Configuration object,
        // not from a value fetched when the callback fires.
        Configuration config = getResources().getConfiguration();
        NotchScreenHelper.getInstance(UserApp.curApp()).getNotchSize(getAct(), new NotchSizeCallback() {
            @Override
            public void onComplete(int hasNotchHeight) {
                UserApp.LogD(TAG, "GameAct获取刘海屏高度：" + hasNotchHeight);
                // Full screen is left only when the device has a notch and is in portrait.
                // Landscape or a device without a notch keeps full screen.
                if (NotchScreenHelper.getInstance(getAct()).hasNotch && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    BaseHelper.quitFullScreen(getAct());
                }
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ShareHelper.init();
        BaseHelper.hideVirtualNavigation(getAct());
        // The key defaults to false, so EcpmManager stays off unless the ads constants enable it.
        isBluetoothGames = ConstantReader.getAdsBoolean("isBluetoothGames", false);
        if (isBluetoothGames)
            EcpmManager.init(getAct());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        
        // init runs before the listener is attached. The helper is released in onDestroy.
        mKeyboardHelper=new KeyboardHelper(getAct());
        mKeyboardHelper.init();
        mKeyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
        AgeManager.init(getAct());
        ActivityLifecycleMonitor.getInstance(getAct().getApplicationContext()).addListener(foreBackgroundCallback);
        GameActHelper.getPreviousVersion();
        TestDeviceReporter.reportTestDevice();
    }

    /**
     * A shown keyboard's height is stored through GameActHelper. Hiding is only logged, so the
     * stored height keeps its last value.
     */
    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener=new KeyboardHelper.OnKeyboardStatusChangeListener() {
        @Override
        public void onKeyboardShow(int keyboardHeight) {
            UserApp.LogD("COM-KeyboardHelper","虚拟按键显示了:"+keyboardHeight);
            GameActHelper.setKeyBoardHeight(keyboardHeight);
        }

        @Override
        public void onKeyboardHide(int oldKeyboardHeight) {
            UserApp.LogD("COM-KeyboardHelper","虚拟按键隐藏了:"+oldKeyboardHeight);
        }
    };

    public static void initGame() {
        UserApp.LogD("init Game");
    }

    /**
     * Logs the package and app type, marks the main-game startup stage and starts the "game_act"
     * page timer at the current time in milliseconds.
     */
    private void initTracker() {
        COMLogger.logTaggedDebug("MainGameAct", "DesignResolutionInfo:"
                + "{package=" + AppHelper.getApplication().getPackageName()
                + ",appType=" + AppHelper.getAppTypeName() + "}");
        StartupTrace.mark(StartupTrace.STAGE_MAIN_GAME);
        PageTimer.getInstance().startPage("game_act", System.currentTimeMillis());
    }

    /*退出事件上报*/
    private void onExitNewEvent(String situation) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "common");
        params.put("result", situation);
        DebugSwitch.logEventWithParams("exit_dialog", params, 1);
    }

    public static void showCommentForResult(Activity activity){
        // The local CommentType defaults to 0, and the online value defaults to 1 (the new style).
        int  commentType=ConstantReader.getAdsInt("CommentType",0);
        int commentTypeOnline= PriceFormatter.getConfigInt(BaseHelper.getOnlineConfigParams("CommentType"),1);	//0:老版本1:新版，默认新版
        UserApp.LogD(TAG,"commentType:"+commentType+",commentTypeOnline:"+commentTypeOnline);
        // In-app review is used only when both values are 1. For example, local 1 with online 0
        // falls back to BaseHelper.showComment. In that case the bridge is told only if
        // showComment returns true, while the in-app branch always tells it.
        if (commentType==1&&commentTypeOnline==1) {
            GameActHelper.inAppReviewStatic();
            GameCallbackBridge.onCommentShown();

        } else if (BaseHelper.showComment(activity)) {
            GameCallbackBridge.onCommentShown();
        }
    }

    /**
     * 游戏停止
     */
    public void onExitGame() {

    }

    /**
     * 停止游戏
     */
    public void stopGame() {

    }

    /**
     * 开始游戏
     */
    public void startGame() {

    }

    /**
     * 显示反馈界面
     */
    public static void showFeedback(Context activity) {
        // Delegates directly to BaseHelper.
        BaseHelper.showFeedback(activity);
    }

    /**
     * 添加游戏启动logo
     */
    public void addWelcomeImageView() {
        // An existing splash goes through removeWeclomeBg first. That call does nothing until
        // BaseHelper reports that loading is complete.
        if (null != weclomeBgView) {
            removeWeclomeBg();
        }
        // The start time for the startup duration reported in removeWeclomeBg.
        u3dStartDur = System.currentTimeMillis();
        UserApp.LogD(TAG, "addWeclomeBg");
        boolean isPortrait = BaseHelper.isPortrait(getAct());

        weclomeBgView = new ImageView(getAct());
        // Returning true consumes every touch, so views under the splash receive none.
        weclomeBgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        String channel = UserApp.curApp().getAppChannel();

        // The match is case-sensitive. Channels containing "google" or "foreign" get the centered
        // drawables, and all others get the default pair; in both cases orientation picks portrait
        // or landscape.
        boolean isforeignChannel = channel.contains("google") || channel.contains("foreign");

        if (!isforeignChannel) {
            weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome : R.drawable.drawable_welcome2);
        } else {
            weclomeBgView.setBackgroundResource(isPortrait ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome_center2);
        }
        // addContentView lays the splash over the existing content and fills the window.
        addContentView(weclomeBgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 检查相册权限
     */
    public void checkAlbumPermission(PermissionCallback callback) {
        // The callback is stored before the check so that an asynchronous permission answer can
        // reach it through onRequestPermissionsResult.
        this.permissionBack=callback;
        // The album uses request code 9912 and the camera uses 9911.
        final boolean hasPermission = PermissionHelper.hasAlbumPermission(getAct(), 9912);
        // A request is made only on API 23 or later when permission is missing. Otherwise the
        // callback gets hasPermission at once, whatever its value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            PermissionHelper.requestAlbumPermission(getAct(), 9912);
        } else {
            if (null!=callback){
                callback.onResult(hasPermission);
            }
        }
    }

    /**
     * 检查相机权限
     */
    public void checkCameraPermission(PermissionCallback callback) {
        // Same flow as checkAlbumPermission, using request code 9911.
        this.permissionBack=callback;
        
        final boolean hasPermission = PermissionHelper.hasCameraPermission(getAct(), 9911);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            PermissionHelper.requestCameraPermission(getAct(), 9911);
        } else {
            if (null!=callback){
                callback.onResult(hasPermission);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is shown to the payment manager before normal dispatch, and its return value
        // is ignored.
        PayManagerTemplate.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While forbiddenBackPress is set, both the down and the up event of the back key are
        // consumed here, before onKeyDown runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (forbiddenBackPress) {
                COMLogger.logTaggedDebug(TAG, "游戏禁用返回按键");
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finishAct() {
        // Ads and payment are torn down before the parent finishAct runs.
        AdsManagerHelper.getInstance().onDestory();
        PayManagerTemplate.getInstance().onDestroy();
        super.finishAct();
    }

    /**
     * 获取游戏的GLSurfaceView
     */
    public GLSurfaceView getGameGLSurfaceView() {
        // Each call builds a new GLSurfaceView on this activity, and nothing here attaches it.
        return new GLSurfaceView(getAct());
    }

    public void getImgPathFromActionPick(PickCallback callback) {
        // A gallery pick turns cropping off with a 1:1 ratio, so onActivityResult passes no-crop
        // settings to onPickResult.
        this.isNeedCrop=false;
        this.aspectX=1;this.aspectY=1;
        this.pickBack=callback;
        PermissionHelper.pickImage(getAct(), callback);
    }

    //解决字体不随系统设置
    @Override
    public Resources getResources() {
        //获得res资源对象
        Resources resources = super.getResources();
        // This runs on every getResources call. When fontScale is not 1 (for example the system's
        // 1.3), the shared Configuration is set to 1 and a new resources object is built from it.
        Configuration config=resources.getConfiguration();
        DisplayMetrics dm=resources.getDisplayMetrics();
        //每次在获取资源时，将系统的fontScale参数改为1，并创建新的resources，改变字体大小不跟随系统的设置而改变
        if (config.fontScale != 1) {
            //设置fontScale 1=100%大小（还可以设置0.85=85%,1.15=115%,1.3 =130%）

            config.fontScale = 1;
            //更新配置
            resources=getAct().createConfigurationContext(config).getResources();
            // With fontScale 1, scaledDensity equals density, so sp units match dp on the original
            // metrics too.
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return resources;
    }

    /**
     * 获取游戏的FrameLayout
     */
    public FrameLayout getU3dFrameLayout() {
        // Each call returns a new, empty FrameLayout.
        return new FrameLayout(getAct());
    }

    /**
     * 初始化广告与支付
     */
    public void initCommonView() {
        // Ads are initialized here only after a process restore. Requesting ads and initializing
        // payment happen on every call.
        if (AppHelper.getInstance().isRestored()) {
            AdsManagerHelper.getInstance().initAds(getAct());
        }

        //请求广告
        AdsManagerHelper.getInstance().startRquestAds(getAct());
        //初始化各种支付SDK
        PayManagerTemplate.getInstance().init(getAct());
    }

    /**
     * 初始化第三方的SDK
     */
    public void delayInitThirtySDK() {

    }

    /**
     * 自定义模板，由游戏重写，返回结果字符串
     */
    public String commonCallbackByMap(String param, HashMap<String, Object> map) {
        //由游戏重写
        return "";
    }

    /**
     * 自定义模板，由游戏重写，返回结果字符串
     */
    public String commonCallbackByList(String param, List<Map<String, String>> list) {
        //由游戏重写
        return "";
    }

    /**
     * An empty hook; multitouch is not changed here.
     */
    public void setMultipleTouchEnabled(boolean enable) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is offered to every helper below, and this method does no filtering by
        // request code.
        COMLogger.logTaggedDebug(TAG, "onActivityResult---requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        AdsManagerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        PayManagerTemplate.getInstance().onActivityResult(requestCode, resultCode, data);
        if (isBluetoothGames)
            EcpmManager.onActivityResult(requestCode, resultCode, data);
        // Uses the crop settings and callback stored by getImgPathFromActionPick or
        // requsetCameraAlbum.
        PermissionHelper.onPickResult(isNeedCrop,aspectX,aspectY,pickBack,getAct(),requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
        AgeManager.onActivityResult(requestCode, resultCode, data);
        MarketUtils.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ads, certification and config helpers are told about the new configuration only
        // after the parent has applied it.
        AdsManagerHelper.getInstance().onConfigurationChanged(getAct(), newConfig);
        CertificationHelper.onConfigurationChanged(getAct(), newConfig);
        ConfigHelper.onConfigChanged();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // App info is restored before super.onCreate when the activity is recreated, so it is
        // present during the parent's creation.
        if (savedInstanceState != null) {
            AppHelper.getInstance().restoreAppInfo();
        }
        super.onCreate(savedInstanceState);
        // Tracking starts first, then the intent is forwarded, then features are set up.
        initTracker();
        getFirebaseData();
        initFeature();    //初始化游戏需要的feature
    }

    @Override
    public void onDestroy() {
        // EcpmManager is released before super.onDestroy. The keyboard helper and ad cleanup come
        // after it, and the app exit runs last.
        if (isBluetoothGames)
            EcpmManager.release();
        super.onDestroy();
        if (mKeyboardHelper!=null){
            mKeyboardHelper.release();
        }
        AdsManagerHelper.getInstance().onGameActDestroy();
        COMLogger.logSdkDebug("退出App前保存数据和清除数据");
        UserApp.curApp().doAppExit();
    }

    @Override
    public void onDetachedFromActivity() {
        // Undoes the lifecycle listener added in initFeature.
        ActivityLifecycleMonitor.getInstance(getAct().getApplicationContext()).removeListener(foreBackgroundCallback);
    }

    /**
     * Requests an interstitial unless the ads manager reports that none should play. The long-Home
     * and recent-apps handlers do the same.
     */
    public void onHomeKeyEvent() {
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        COMLogger.logSdkDebug("onKeyDown:" + event.getRepeatCount());
        try {
            // Volume keys adjust the music stream with the system volume UI and are consumed. If
            // that throws, the error is reported and default handling takes over.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return super.onKeyDown(keyCode, event);
        }

        // isGameManageBackKey is static and defaults to true. It consumes every key that reaches
        // this point, not only back.
        if (isGameManageBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Adds nothing to the parent's handling.
        return super.onKeyUp(keyCode, event);
    }

    public void onLongHomeKeyEvent() {
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }

    @Override
    public void onPause() {
        // The foreground flag is cleared before ads and payment pause, and the parent's onPause
        // runs last.
        AppHelper.getInstance().setForeground(false);
        AdsManagerHelper.getInstance().onPause();
        PayManagerTemplate.getInstance().onPause();
        super.onPause();
    }

    public void onRecentAppsKeyEvent() {
        if (!AdsManagerHelper.getInstance().isNoPlayInterstitial()) {
            AdsManagerHelper.getInstance().willShowInterstitial();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored permissionBack is passed for album and camera requests. The payment manager,
        // the dispatcher and the forwarder each receive every result as well.
        PermissionHelper.onRequestPermissionsResult(getAct(), requestCode, permissions, grantResults,permissionBack);
        PayManagerTemplate.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionForwarder.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On recreation with a saved state, onCreate has already called restoreAppInfo, so it runs
        // a second time here.
        AppHelper.getInstance().restoreAppInfo();
    }

    @Override
    public void onResume() {
        // The parent resumes first, then the foreground flag is set and the helpers resume.
        super.onResume();
        AppHelper.getInstance().setForeground(true);
        AdsManagerHelper.getInstance().onResume();
        PayManagerTemplate.getInstance().onResume();
        BaseHelper.hideVirtualNavigation(getAct());
        BaseHelper.onEventNextDayStart(getAct());
        AgeManager.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-allows interstitials each time the activity starts. onStop reads the flag.
        UserApp.setAllowShowInter(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // App info is saved on every stop.
        AppHelper.getInstance().persistAppInfo();
        PayManagerTemplate.getInstance().onStop();
        // An interstitial is requested only when the whole app is in the background and the allow
        // flag is still true. When the flag is false, the ad is skipped until onStart sets it
        // again.
        if (ActivityLifecycleMonitor.getInstance(UserApp.curApp()).isInBackground()) {
            UserApp.LogD("HomeKey", "应用切入后台");
            if (!UserApp.isAllowShowInter()) {
                UserApp.LogD("HomeKey", "切入后台原因来自应用自身，不显示插屏广告");
            } else {
                UserApp.LogD("HomeKey", "即将显示插屏广告");
                onHomeKeyEvent();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AdsManagerHelper.getInstance().onTrimMemory(level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each focus gain reports the cold launch, hides navigation and calls onAppResume, not
            // just the first.
            LaunchTracker.reportColdLaunch();
            BaseHelper.hideVirtualNavigation(getAct());
            UserApp.curApp().onAppResume();
        }
    }

    /**
     * 移除游戏HIDE的LOGO
     */
    public void removeWeclomeBg() {
        UserApp.LogD(TAG, "removeWeclomeBg");
        // Until loading is complete this is a no-op and the splash stays in place.
        if (!BaseHelper.getAppLoadingComplate()) return;
        if ((weclomeBgView != null) && (weclomeBgView.getParent() != null) && (weclomeBgView.getParent() instanceof ViewGroup)) {
            if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                // Milliseconds since addWelcomeImageView, cast to int. It is reported only for U3D
                // apps.
                GameActHelper.onEventDuration("DBTPerformance", "qidongtime", (int) (System.currentTimeMillis() - u3dStartDur));
            }
            final Context context = AppHelper.getInstance().getContext();
            // Clears the window background drawable when the stored context is an Activity.
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setBackgroundDrawable(null);
            }

            // A 100 ms fade to transparent. fillAfter keeps the view invisible until removal.
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(100);
            animation.setFillAfter(true);
            weclomeBgView.startAnimation(animation);

            // The removal is posted 150 ms later, after the fade ends. new Handler() binds to the
            // calling thread's looper, so this must run on a thread that has one.
            new Handler().postDelayed(() -> {
                // The parent is checked again because the view may have been detached during the
                // delay.
                if ((weclomeBgView != null) && (weclomeBgView.getParent() != null) && (weclomeBgView.getParent() instanceof ViewGroup)) {
                    weclomeBgView.clearAnimation();
                    ((ViewGroup) weclomeBgView.getParent()).removeView(weclomeBgView);
                    weclomeBgView.setBackground(null);
                    weclomeBgView = null;
                    UserApp.LogD(TAG, "removeWeclomeBg2");
                }
            }, 150);

        }
    }

    /**
     * Stores the crop settings and callback for onActivityResult and opens the camera with
     * saveDir. No permission check is made here.
     */
    public void requsetCameraAlbum(String saveDir,boolean isNeedCrop,int aspectX,int aspectY,PickCallback callback) {
        this.isNeedCrop=isNeedCrop;
        this.aspectX=aspectX;this.aspectY=aspectY;
        this.pickBack=callback;
        PermissionHelper.openCamera(getAct(), saveDir);
    }

    public void setForbiddenBackPress(boolean forbiddenBackPress) {
        this.forbiddenBackPress = forbiddenBackPress;
    }

    public void setWelcomeImageViewVisibility(int visibility) {
        // The visibility change applies only when GameActHelper.delayPlayInterstital() returns
        // true. Otherwise the call is ignored.
        if (GameActHelper.delayPlayInterstital()) {
            if (weclomeBgView != null) {
                weclomeBgView.setVisibility(visibility);
            }
        }
    }

    public void showExitGame() {

        // A finishing activity shows nothing. The payment SDK's own exit flow takes priority, then
        // an exit interstitial if the config enables it, and only then the dialog.
        if (isFinishing()) return;
        if (PayManagerTemplate.getInstance().supportExit()) {
            PayManagerTemplate.getInstance().exit(getAct());
        } else {
            final boolean showExitAD = ConstantReader.getAdsBoolean("ShowExitInterstitialAd", false);
            if (showExitAD) {
                AdsManagerHelper.getInstance().exitInterstitial();
            } else {
                onExitNewEvent("exit_dialog_show");
                final ExitDialog exitDialog = new ExitDialog(getAct(), R.style.policy_dialog_style);
                // Confirming runs the onExitGame hook, logs the click, finishes the activity and
                // dismisses the dialog.
                exitDialog.setPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onExitGame();
                        onExitNewEvent("click_exit");
                        finishAct();    //退出游戏
                        if (exitDialog != null) {
                            exitDialog.dismiss();
                        }
                    }
                });
                // The listener's onStart calls stopGame and its onStop calls startGame. Both are
                // empty hooks here.
                exitDialog.setStateListener(new ExitDialogListener() {

                    @Override
                    public void onStart() {
                        stopGame();
                    }

                    @Override
                    public void onStop() {
                        startGame();
                    }
                });
                exitDialog.show();
            }
        }
    }
}
