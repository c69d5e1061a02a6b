/*
 * Provides a debug-only ad test toolkit with several parts: a panel of buttons that drive
 * AdsManager, a filter that decides which ad platform ids may load, forced closing of ad screens,
 * a draggable memory monitor and a log of ad SDK initialisation timings. Each part needs a debug
 * or dev build plus a marker file under external storage, and initTestPlat reads the ad test gate
 * once into sShowTestUtil. setLogView then builds the overlays and sets isOpenAdsTest, which the
 * close button methods, the lifecycle callbacks and registerActivityLifecycleCallbacks all check,
 * so initTestPlat must run before setLogView and both before the callbacks are registered. The
 * single instance holds the shared state: the platform lists, the floating close button, its
 * showBtn flag and the current close callback.
 */
package ads.value;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;

import app.context.AppChannels;
import app.context.AppHelper;
import app.context.ConstantReader;
import app.util.ActivityLifecycleMonitor;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.DevicePerformance;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import app.util.ToastHelper;

import com.adv.core.AdsManager;
import com.common.common.UserApp;
import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;
import com.safedk.android.utils.Logger;
import com.view.ProcessView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created singleton reached through getInstance; all state below lives on that one object
 * and is touched from the UI thread, the memory scheduler thread and the timing print thread.
 */
public class AdsTestUtils {

    private final String TAG = "AdsTestUtils ";
    private final String DEBUGTAG = "DAU-DEBUG";
    /**
     * Created by setMemoryLayOut and left null when the memory panel is off, which the drag code
     * checks before using it.
     */
    private ProcessView myCircularProgressBar;
    private TextView tvLesMsg;
    private final String MEMORY = "MEMORY-DEBUG";
    /**
     * Set once by initTestPlat: true only for debug or dev builds with the ad test marker file
     * present and a channel that allowMarket accepts. Read by selectTestPlat and setLogView.
     */
    private volatile boolean sShowTestUtil = false;
    /**
     * Set by the print thread in printInitSDKInfo; once true, addInitSDKInfo ignores every later
     * entry for the rest of the process.
     */
    private volatile boolean isPrint = false;

    private final int MEMORY_TIME = 1; //内存轮询时间 单位s

    /**
     * Highest total PSS in MB seen by setMemoryMonitor so far; it only grows and is never reset.
     */
    private long pssPeakValue = 0L;

    /**
     * Platform name to its ad platform ids, filled by initAllPlatForm for the manual selection
     * row.
     */
    private Map<String, List<Integer>> allPlatform = new HashMap<>();
    /**
     * Ids accepted by selectTestPlat; an empty list means no filtering at all. Filled at start
     * from either the auto test files or the saved manual selection.
     */
    private List<Integer> mTestPlatId = new ArrayList<>();
    /**
     * Names chosen in the panel; toggled by the platform buttons, preloaded from preferences, and
     * written back by the save button.
     */
    private List<String> mTestPlatName = new ArrayList<>();
    /**
     * Name to a single id for the auto test mode, filled by initAutoPlatform.
     */
    private HashMap<String, Integer> autoTestPlatform = new HashMap<>();

    /**
     * Per SDK name start time, end time and last status, written by addInitSDKInfo and drained by
     * printInitSDKInfo; the concurrent map lets the print thread iterate while entries are still
     * being added.
     */
    private volatile ConcurrentHashMap<String, InitInfo> initInfoMap = new ConcurrentHashMap<>();

    /**
     * Run after a forced close succeeds; both callers here pass empty implementations.
     */
    private interface AdsCloseCallback {
        void onAdsClose();
    }

    /**
     * Epoch milliseconds of the last accepted hide request; starting at 0 lets the first request
     * through.
     */
    private long closeTime = 0L;

    /**
     * Debounce for hiddenCloseButton: returns true and stamps the time only when more than 1000 ms
     * passed since the last accepted call. Example: accepted at 5000, a call at 5800 gets false, a
     * call at 6001 gets true and moves the stamp to 6001.
     */
    private boolean allowClose() {
        boolean isNormalAction = false;

        // 一秒内只处理一次关闭
        if (System.currentTimeMillis() - closeTime > 1000) {
            setCloseTime(System.currentTimeMillis());
            isNormalAction = Boolean.TRUE;
        }

        return isNormalAction;
    }

    private void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    private static volatile AdsTestUtils instance = null;
    /**
     * Replaced on every closeRunInter or closeRunVideo call and read by the forceExit method that
     * call then runs.
     */
    private AdsCloseCallback closeAdsCallback;

    /**
     * Click action used when the lifecycle callbacks attach the close button. showCloseButton
     * overwrites it with the interstitial close action, and the lifecycle path only creates its
     * video close action while this is still null, so after one showCloseButton every later
     * lifecycle attach reuses the interstitial action.
     */
    private View.OnClickListener listener;

    /**
     * Stores the callback, then picks a strategy from the AppLocation ad constant: 0 runs
     * forceExitInter with its window list and task checks, any other value runs the simpler
     * forceExitInterGoogle. Does nothing while the panel is closed; the context argument is not
     * read.
     */
    private void closeRunInter(Context context, AdsCloseCallback closeAdsCallback) {
        this.closeAdsCallback = closeAdsCallback;
        if (isOpenAdsTest) {
            boolean isneedDelay = ConstantReader.getAdsInt("AppLocation", 0) == 0;
            if (isneedDelay) {
                forceExitInter();
            }
            else {
                forceExitInterGoogle();
            }
        }
    }

    /**
     * Double-checked locking; because instance is volatile, a thread that sees it non-null also
     * sees the fully built object.
     */
    public static AdsTestUtils getInstance() {
        if (instance == null) {
            synchronized (AdsTestUtils.class) {
                if (instance == null) {
                    instance = new AdsTestUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Main thread handler for view changes requested from other threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Hides the floating close button and clears showBtn so the next started activity or
     * showCloseButton can attach one again. Calls within one second of an accepted call are
     * dropped by allowClose. The button is only set to GONE, not removed from its parent.
     */
    public void hiddenCloseButton() {
        if (!isOpenAdsTest) {
            return;
        }
        if (allowClose()) {
            showBtn = false;
            AppLogger.LogD(TAG + " hiddenCloseButton");
            // Views may only change on the main thread, so callers on other threads post the
            // detach instead of running it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                floatCloseButton.detach();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        floatCloseButton.detach();
                    }
                });
            }
        }
    }

    /**
     * Set by setLogView from sShowTestUtil; every close button path and the lifecycle registration
     * check it first.
     */
    public volatile boolean isOpenAdsTest = false;

    /**
     * While the panel is open, attaches the close button to each started activity other than the
     * main one, and hides it again when the activity holding it is destroyed.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (!isOpenAdsTest) {
                return;
            }
            if (activity == null) {
                return;
            }
            // The main activity hosts the game and the panel itself, so it never receives the
            // close button.
            if (activity == AppHelper.getInstance().getContext()) {
                return;
            }
            // Activities whose simple class name contains this marker text are skipped;
            // showCloseButton applies the same check.
            if (activity.getClass().getSimpleName().contains("Unity")) {
                return;
            }
            // showBtn allows one attach per screen; it stays true until hiddenCloseButton or
            // showCloseButton clears it, so further starts do not attach again.
            if (!showBtn) {
                showBtn = true;
                // Falls back to a video close action only when no action has been stored yet.
                if (listener == null) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeRunVideo(AppHelper.getInstance().getContext(), new AdsCloseCallback() {
                                @Override
                                public void onAdsClose() {
                                }
                            });
                        }
                    };
                }
                floatCloseButton.attach(activity, listener);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (!isOpenAdsTest) {
                return;
            }
            // Only the activity that received the button triggers hiding; other destroyed
            // activities leave it in place.
            if (activity != null && activity == floatCloseButton.getActivity()) {
                hiddenCloseButton();
            }
        }
    };

    /**
     * Registers the callbacks above, but only when isOpenAdsTest is already true, so it has to be
     * called after setLogView; a null application is ignored.
     */
    public void registerActivityLifecycleCallbacks(Application application) {
        if (!isOpenAdsTest) {
            return;
        }
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Reports whether the marker file APP_TOOLS/<app key>_DisableCNAdTest exists at the external
     * storage root; any exception, for example missing storage access, yields false.
     */
    public boolean getAdNoCN(Context context) {
        try {
            String appName = CommonUtil.getAppKey(AppChannels.appType.name, context.getApplicationContext());
            String appPathPre = Environment.getExternalStorageDirectory().getAbsolutePath();
            String path = appPathPre + File.separator + "APP_TOOLS" + File.separator + appName + "_DisableCNAdTest";
            File file = new File(path);
            return file.exists();
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Reads the gate once and fills mTestPlatId. In auto test mode the ids come from marker files
     * in the documents folder, otherwise from the names saved by the panel's save button, which is
     * why a saved change only applies after a restart. A repeat call appends to the same lists
     * again.
     */
    public void initTestPlat(Context context) {
        sShowTestUtil = (UserApp.isDebugVersion() || UserApp.isDevVersion()) && getAdTestSwitch(context) && allowMarket(context);
        if (sShowTestUtil) {
            if (GameActHelper.IsPocoTestStatic()) {
                initAutoPlatform();
                getAutoTestPlatFile();
            } else {
                initAllPlatForm();
                getTestPlatForm();
            }
        }
    }

    /**
     * Decides whether platform pid may be used. Outside test mode, or when nothing was chosen,
     * every id passes. Ids above 10000 are reduced by integer division by 100 before the lookup,
     * so 10812 becomes 108 and matches the same entry as 108 itself.
     */
    public boolean selectTestPlat(int pid) {
        if (sShowTestUtil) {
            if (mTestPlatId.isEmpty()) {
                return true;
            }
            if (pid > 10000) {
                pid = pid / 100;
            }
            return mTestPlatId.contains(pid);
        } else {
            return true;
        }
    }

    /**
     * 初始化自动测试的广告平台
     */
    private void initAutoPlatform() {
        //自行维护广告平台
        autoTestPlatform.put("Admob", 108);
        autoTestPlatform.put("Bigo", 154);
        autoTestPlatform.put("Mintegral", 661);
        autoTestPlatform.put("Chartboost", 709);
        autoTestPlatform.put("Pubmatic", 116);
        autoTestPlatform.put("Pangle", 635);
    }

    /**
     * In auto test mode a platform is included unless a file named after it exists under
     * Documents/AdvAutoTest, so creating the file excludes that platform. HashMap key order is
     * unspecified, and so is the order of ids added here.
     */
    private void getAutoTestPlatFile() {
        String path = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "AdvAutoTest";
        Set<String> platKey = autoTestPlatform.keySet();
        for (String autoPlat : platKey) {
            String file = path + File.separator + autoPlat;
            if (!new File(file).exists()) {
                mTestPlatId.add(autoTestPlatform.get(autoPlat));
                // This name adds two ids beyond its mapped one, the same three ids initAllPlatForm
                // lists for it.
                if("Pangle".equals(autoPlat)){
                    mTestPlatId.add(649);
                    mTestPlatId.add(681);
                }
            }
        }
    }

    /**
     * The saved value is a comma-joined list such as "A,B,". Matching uses String.contains on the
     * whole saved text, so a name counts as chosen if it appears anywhere in it. An empty
     * preference selects nothing and leaves the filter off.
     */
    private void getTestPlatForm() {
        String pids = PreferenceStore.getInstance().getString("testPlatList", "");
        Set<String> platKey = allPlatform.keySet();
        for (String entry : platKey) {
            if (pids.contains(entry)) {
                mTestPlatName.add(entry);
                mTestPlatId.addAll(allPlatform.get(entry));
            }
        }
    }

    /**
     * Name to ids for the manual panel; some names carry more than one id. The trailing numbers
     * are notes only: HashMap keeps no order, so the panel buttons appear in hash order.
     */
    private void initAllPlatForm() {
        allPlatform.put("Admob", new ArrayList<>(Arrays.asList(108)));//0
        allPlatform.put("Applovin", new ArrayList<>(Arrays.asList(657)));//1
        allPlatform.put("Chartboost", new ArrayList<>(Arrays.asList(709)));//2
        allPlatform.put("Fyber", new ArrayList<>(Arrays.asList(678)));//3
        allPlatform.put("Hybid", new ArrayList<>(Arrays.asList(814)));//4
        allPlatform.put("Inmobi", new ArrayList<>(Arrays.asList(106, 107)));//5
        allPlatform.put("Ironsouse", new ArrayList<>(Arrays.asList(647)));//6
        allPlatform.put("Line", new ArrayList<>(Arrays.asList(141)));//7
        allPlatform.put("Max", new ArrayList<>(Arrays.asList(790)));//8
        allPlatform.put("Mtg", new ArrayList<>(Arrays.asList(661, 821)));//9
        allPlatform.put("Mytarget", new ArrayList<>(Arrays.asList(726)));//10
        allPlatform.put("Pubmatic", new ArrayList<>(Arrays.asList(116)));//11
        allPlatform.put("Pangle", new ArrayList<>(Arrays.asList(635, 649, 681)));//12
        allPlatform.put("Unity", new ArrayList<>(Arrays.asList(642)));//13
        allPlatform.put("Vungle", new ArrayList<>(Arrays.asList(111)));//14
        allPlatform.put("Yandex", new ArrayList<>(Arrays.asList(844)));//15
        allPlatform.put("Bigo", new ArrayList<>(Arrays.asList(154)));//16
        allPlatform.put("NetMarvel", new ArrayList<>(Arrays.asList(207)));//17
    }

    /**
     * Adds a wrap-content overlay to the activity's content holding a draggable group: the
     * circular progress view, with the memory text placed below it and pulled up 10 px to overlap
     * slightly. The context must be an Activity for the cast.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setMemoryLayOut(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) context).addContentView(rl, lp);
        myCircularProgressBar = new ProcessView(context);
        myCircularProgressBar.setId(View.generateViewId());
        tvLesMsg = new TextView(context);
        tvLesMsg.setId(View.generateViewId());
        tvLesMsg.setTextColor(Color.WHITE);
        tvLesMsg.setBackgroundColor(0x55000000);
        tvLesMsg.setPadding(20, 0, 20, 0);
        tvLesMsg.setTextSize(8);
        RelativeLayout relativeLayout = new DraggableLayout(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setId(View.generateViewId());
        // Starting spot is 20 px from the left and 100 px from the top; a finished drag rewrites
        // these margins.
        lp1.setMargins(20, 100, 0, 0);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        rl.addView(relativeLayout, lp1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(myCircularProgressBar, lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.setMargins(0, -10, 0, 0);
        lp3.addRule(RelativeLayout.BELOW, myCircularProgressBar.getId());
        relativeLayout.addView(tvLesMsg, lp3);

    }

    /**
     * Group the user can move by pressing on the progress view and dragging; presses elsewhere on
     * it are not claimed.
     */
    private class DraggableLayout extends RelativeLayout {

        /**
         * Measured size of this group and of the screen, refreshed on every measure pass and used
         * to clamp drags.
         */
        private int width = 0;
        private int height = 0;
        private int screenWidth = 0;
        private int screenHeight = 0;
        private float downX = 0;
        private float downY = 0;
        /**
         * Target bounds computed during a move and applied only on release.
         */
        private int left = 0;
        private int top = 0;
        private int right = 0;
        private int bottom = 0;
        private boolean isDrag = false;

        public DraggableLayout(Context context) {
            super(context);
        }

        /**
         * Reading the screen size on each measure keeps the drag limits current after a rotation.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            screenHeight = CommonUtil.getScreenHeight(getContext());
            screenWidth = CommonUtil.getScreenWidth(getContext());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    // Returning false for a press outside the progress view lets that gesture
                    // reach views below; returning true claims the rest of it. Both the touch
                    // point and the child bounds are in this group's coordinates.
                    return myCircularProgressBar != null && downX >= myCircularProgressBar.getLeft() && downX <= myCircularProgressBar.getRight() && downY >= myCircularProgressBar.getTop() && downY <= myCircularProgressBar.getBottom();
                // Target bounds follow the finger's offset from the press point, clamped to the
                // screen. Example: left 10 and dX -30 give left -20, clamped to 0 with right 0 +
                // width; a right edge past screenWidth is pulled back the same way. The view does
                // not move until release.
                case MotionEvent.ACTION_MOVE:
                    isDrag = true;
                    float dX = event.getX() - downX;
                    float dY = event.getY() - downY;
                    left = (int) (getLeft() + dX);
                    top = (int) (getTop() + dY);
                    right = left + width;
                    bottom = top + height;
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - height;
                    }
                    break;
                // The move is applied with layout, then the margins are set to the new position so
                // the next layout pass keeps it instead of snapping back to the original margins.
                case MotionEvent.ACTION_UP:
                    if (isDrag) {
                        layout(left, top, right, bottom);
                    }
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                    layoutParams.setMargins(getLeft(), getTop(), 0, 0);
                    setLayoutParams(layoutParams);
                    break;
            }
            return true;
        }
    }

    /**
     * Runs on the scheduler thread each tick: samples system, Java heap, native heap and PSS
     * memory, logs them, builds a coloured text block and posts the text and ring update to the UI
     * thread. getMemoryStat needs API level M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setMemoryMonitor(Context context) {
        //获取可用内存大小
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMemSize = memoryInfo.totalMem;
        long thresholdSize = memoryInfo.threshold; // 系统内存警戒线
        // Share of total memory still available above the low-memory threshold, clamped at 0.
        // Example: 3 GB available, 0.5 GB threshold and 8 GB total give (3 - 0.5) / 8 = 0.3125,
        // shown as 31.25 %.
        double memPercent = (double) (memoryInfo.availMem - thresholdSize) / (double) totalMemSize;
        if (memPercent < 0) {
            memPercent = 0;
        }
        String sysPressure = "当前系统是否低内存：" + memoryInfo.lowMemory + "\n";
        String surplusMemory = "系统内存：" + String.format(Locale.US, "%.2f", (memPercent * 100)) + " %\n";

        String devMem = "设备总内存：" + AppUtils.getDevMemory() + " MB\n" +
                "设备性能等级：" + DevicePerformance.getPerformanceLevel(context) + " 级\n";

        // Java heap use is allocated minus free, divided by the heap limit; a non-positive ratio
        // shows as 0. Example: 192 MB used of a 256 MB limit gives 75.00 %.
        long javaMaxMems = Runtime.getRuntime().maxMemory();
        long javaTotalMem = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        double javaMemPercent = PriceFormatter.toDouble(javaTotalMem) / PriceFormatter.toDouble(javaMaxMems) <= 0
                ? 0 : PriceFormatter.toDouble(javaTotalMem) / PriceFormatter.toDouble(javaMaxMems);
        String javaMemmorys = "Java内存占比：" + String.format(Locale.US, "%.2f", (javaMemPercent * 100)) + " %\n" +
                "Java已占用：" + javaTotalMem / 1024 / 1024 + " MB\n" +
                "Java最高分配：" + javaMaxMems / 1024 / 1024 + " MB\n";

        Debug.MemoryInfo memoryInfo1 = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo1);


        // 当前进程所申请的 Native 堆内存，包含了 C/C++ 的堆内存
        long nativeHeapSize = Debug.getNativeHeapSize() / 1024 / 1024;
        // 当前进程所申请，但已经使用的 Native 堆内存
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1024 / 1024;
        // 当前进程所申请，但是还能继续使用的剩余的 Native 堆内存
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1024 / 1024;
        COMLogger.logTaggedDebug(MEMORY, "(进程native层申请堆内存) nativeHeapSize：" + nativeHeapSize);
        COMLogger.logTaggedDebug(MEMORY, "(进程native层已使用堆内存) nativeHeapAllocatedSize：" + nativeHeapAllocatedSize);
        COMLogger.logTaggedDebug(MEMORY, "(进程native层剩余的堆内存) nativeHeapFreeSize：" + nativeHeapFreeSize);

        // Java 堆内存
        String javaHeap = memoryInfo1.getMemoryStat("summary.java-heap");
        // Native 堆内存
        String nativeHeap = memoryInfo1.getMemoryStat("summary.native-heap");
        // 代码块，即 so/jar/oat/dex/apk 文件等加载到内存映像的区域
        String code = memoryInfo1.getMemoryStat("summary.code");
        // Java 栈内存
        String stack = memoryInfo1.getMemoryStat("summary.stack");
        // 图形内存
        String graphics = memoryInfo1.getMemoryStat("summary.graphics");
        // 其他私有内存
        String privateOther = memoryInfo1.getMemoryStat("summary.private-other");
        // 系统共享内存
        String system = memoryInfo1.getMemoryStat("summary.system");
        // Stats come back as KB strings; the logs below parse them with a default of 0 and divide
        // by 1024 to print whole MB.
        String swap = memoryInfo1.getMemoryStat("summary.total-swap");

        // api23后才可用
        // Pss内存
        int pssMemorys = memoryInfo1.getTotalPss() / 1024;

        // The peak carries across samples; only this scheduler thread writes it.
        if (pssMemorys > pssPeakValue) {
            pssPeakValue = pssMemorys;
        }
        String pssTxt = "PSS内存：" + pssMemorys + "MB" + " \n" +
                "PSS运行峰值：" + pssPeakValue + " MB";

        COMLogger.logTaggedDebug(MEMORY, "javaHeap: " + PriceFormatter.parseLong(javaHeap, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "nativeHeap: " + PriceFormatter.parseLong(nativeHeap, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "code: " + PriceFormatter.parseLong(code, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "stack: " + PriceFormatter.parseLong(stack, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "graphics: " + PriceFormatter.parseLong(graphics, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "privateOther: " + PriceFormatter.parseLong(privateOther, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "system: " + PriceFormatter.parseLong(system, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "swap: " + PriceFormatter.parseLong(swap, 0) / 1024);
        COMLogger.logTaggedDebug(MEMORY, "nativePss: " + memoryInfo1.nativePss / 1024);
        COMLogger.logTaggedDebug(MEMORY, "dalvikPss: " + memoryInfo1.dalvikPss / 1024);
        COMLogger.logTaggedDebug(MEMORY, "otherPss: " + memoryInfo1.otherPss / 1024);
        COMLogger.logTaggedDebug(MEMORY, "getTotalSwappablePss: " + memoryInfo1.getTotalSwappablePss() / 1024);
        COMLogger.logTaggedDebug(MEMORY, "pssMemory: " + pssMemorys + "MB");
        COMLogger.logTaggedDebug(MEMORY, sysPressure);
        COMLogger.logTaggedDebug(MEMORY, surplusMemory);
        COMLogger.logTaggedDebug(MEMORY, devMem);
        COMLogger.logTaggedDebug(MEMORY, javaMemmorys);
        COMLogger.logTaggedDebug(MEMORY, pssTxt);

        String showMsg = sysPressure + surplusMemory + devMem + javaMemmorys + pssTxt;

        // Warns when the free part of the Java heap is at most 20%, that is at 80% use or more;
        // 0.79 does not warn, 0.80 does.
        boolean isWarn = 1 - javaMemPercent <= 0.2f;

        Spannable spannable = new SpannableString(showMsg);
        boolean isPssWarn = false;
        // alpha first holds an alpha level, 153 below 400 MB PSS, 204 below 500 MB, 255 from 500
        // MB, and is then replaced by red with that alpha as a full ARGB colour. The PSS warning
        // starts at 300 MB, so 350 MB shows red at 60% alpha.
        int alpha = 255;
        if (pssMemorys >= 300) {
            isPssWarn = true;
        }
        if (pssMemorys < 400) {
            alpha = (int) (255 * 0.6f);
        } else if (pssMemorys < 500) {
            alpha = (int) (255 * 0.8f);
        }
        alpha = ColorUtils.setAlphaComponent(Color.RED, alpha);
        myCircularProgressBar.setColorRed(alpha);

        // Span offsets come from the concatenated parts: white over the first two lines, then the
        // Java block and the PSS block each take the warning colour only when their own warning
        // holds. The device block between them has no span and shows in the TextView's white text
        // colour.
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, sysPressure.length() + surplusMemory.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(isWarn ? new ForegroundColorSpan(alpha)
                        : new ForegroundColorSpan(Color.WHITE),
                sysPressure.length() + surplusMemory.length() + devMem.length(),
                sysPressure.length() + surplusMemory.length() + devMem.length() + javaMemmorys.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(isPssWarn ? new ForegroundColorSpan(alpha)
                        : new ForegroundColorSpan(Color.WHITE),
                sysPressure.length() + surplusMemory.length() + devMem.length() + javaMemmorys.length(),
                sysPressure.length() + surplusMemory.length() + devMem.length() + javaMemmorys.length() + pssTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Copied into final locals so the posted runnable uses this sample's values.
        boolean finalIswarn = isWarn || isPssWarn;
        final double finalMemPct = javaMemPercent * 100;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // tvLesMsg is checked on the UI thread just before the update.
                if (tvLesMsg != null) {
                    upDateMsg(finalIswarn, spannable, finalMemPct);
                }
            }
        });
    }

    /**
     * Shows the memory text and sets the ring to the Java heap percent; the flag puts the ring in
     * its warning state when either warning holds.
     */
    private void upDateMsg(boolean isWarn, Spannable spannable, double finalPercent) {
        tvLesMsg.setText(spannable);
        if (isWarn) {
            myCircularProgressBar.setProgress(finalPercent, Boolean.TRUE);
        } else {
            myCircularProgressBar.setProgress(finalPercent, Boolean.FALSE);
        }

    }

    /**
     * Records SDK init timing in debug or dev builds. The first call for a name stores the start
     * time, any later call stores the end time, and every call overwrites the status. Example: a
     * start at 1000 ms and a second call at 1350 ms log a latency of 350. Ignored once printing
     * has begun.
     */
    public void addInitSDKInfo(String adsName, String errorMessage) {
        if (UserApp.isDebugVersion() || UserApp.isDevVersion()) {
            if (isPrint) {
                return;
            }
            InitInfo info = null;
            if (initInfoMap.containsKey(adsName)) {
                info = initInfoMap.get(adsName);
                if (info != null) {
                    info.setEndTime(System.currentTimeMillis());
                }
            } else {
                info = new InitInfo();
                info.setStartTime(System.currentTimeMillis());
            }
            if (info != null) {
                info.setStatus(errorMessage);
                initInfoMap.put(adsName, info);
            }
        }
    }

    /**
     * Timing record for one SDK; times are epoch milliseconds, and endTime stays 0 until a second
     * call arrives.
     */
    private class InitInfo {
        private long startTime = 0;
        private long endTime = 0;
        private String status;

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Prints on a new thread after a one second wait, so results arriving during that second are
     * still included; isPrint is set first, so results after that point are dropped. Each entry
     * logs status, latency and start time as HH:mm:ss.SSS, then the map is cleared.
     */
    public void printInitSDKInfo() {
        if (UserApp.isDebugVersion() || UserApp.isDevVersion()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    isPrint = true;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (Map.Entry<String, InitInfo> entry : initInfoMap.entrySet()) {
                        InitInfo info = entry.getValue();
                        // Without a second call endTime is 0, the difference is negative, and the
                        // log shows 0.
                        long finalTime = info.getEndTime() - info.getStartTime();
                        String startTime = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(info.getStartTime()));
                        log("Ads.initialize name: [" + entry.getKey() + "]" + ", State: [" + info.getStatus() + "], Latency:" + (finalTime > 0 ? finalTime : 0) + ", StartTime:" + startTime);
                    }
                    initInfoMap.clear();
                }
            }).start();
        }

    }

    /**
     * Adds the class tag in front of the message.
     */
    private void log(String msg) {
        AppLogger.LogDByDebug(TAG + msg);
    }

    /**
     * 设置内存监控与广告测试面板
     */
    public void setLogView(Context context) {
        // Memory panel: built in debug or dev builds when the _MemTest marker file exists, then
        // sampled by a one-thread scheduler first after 1 s and then MEMORY_TIME seconds after
        // each run ends.
        if (UserApp.isDebugVersion() || UserApp.isDevVersion()) {
            if (getMemTestSwitch(context)) {
                setMemoryLayOut(context);
                ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
                executor.scheduleWithFixedDelay(new Runnable() {
                    @SuppressLint("NewApi")
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void run() {
                        setMemoryMonitor(context);
                    }
                }, 1, MEMORY_TIME, TimeUnit.SECONDS);
            }
        }
        // Ad test panel: a translucent strip 300 px high, anchored at the bottom 55 dp above the
        // edge, holding a hide toggle and a scrolling row of ad action buttons, with the platform
        // selection row added at the top unless in auto test mode.
        if (sShowTestUtil) {
            isOpenAdsTest = true;
            AppHelper.logMessage(DEBUGTAG, "setLogView");
            RelativeLayout rl = new RelativeLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, 0, CommonUtil.dp2px(AppHelper.getApplication(), 55f));
            rl.setBackgroundColor(0x55000000);
            ((Activity) context).addContentView(rl, layoutParams);
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            RelativeLayout.LayoutParams childLp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childLp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            childLp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            LinearLayout childv = new LinearLayout(context);
            RelativeLayout.LayoutParams childLp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childLp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            // Toggles the action row and the platform row, found by its id 100008, together;
            // without the platform row only the action row flips.
            Button btn = new Button(context);
            btn.setText("hide");
            btn.setAllCaps(false);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childv.getVisibility() == View.GONE) {
                        childv.setVisibility(View.VISIBLE);
                    } else {
                        childv.setVisibility(View.GONE);
                    }
                    View platTest = rl.findViewById(100008);
                    if (platTest != null) {
                        if (platTest.getVisibility() == View.GONE) {
                            platTest.setVisibility(View.VISIBLE);
                        } else {
                            platTest.setVisibility(View.GONE);
                        }
                    }
                }
            });
            rl.addView(linearLayout, lp);
            linearLayout.addView(btn);
            linearLayout.addView(horizontalScrollView, childLp1);
            horizontalScrollView.addView(childv, childLp2);
            // Auto test mode starts with the action row hidden.
            if (GameActHelper.IsPocoTestStatic()) {
                childv.setVisibility(View.GONE);
            }
            // Each action button gets an id that the shared onClickListener switches on, so the
            // ids and the switch cases must stay in step.
            Button btn1 = new Button(context);
            btn1.setId(ID_BUTTON_1);
            creatButton(btn1, "showbanner");
            childv.addView(btn1);
            Button btn2 = new Button(context);
            btn2.setId(ID_BUTTON_2);
            creatButton(btn2, "hidebanner");
            childv.addView(btn2);
            // The interstitial button is left out for the channel rejected by allowInters.
            if (allowInters(context)) {
                Button btn3 = new Button(context);
                btn3.setId(ID_BUTTON_3);
                creatButton(btn3, "inters");
                childv.addView(btn3);
            }
            Button btn4 = new Button(context);
            btn4.setId(ID_BUTTON_4);
            creatButton(btn4, "video");
            childv.addView(btn4);
            Button btn5 = new Button(context);
            btn5.setId(ID_BUTTON_5);
            creatButton(btn5, "home");
            childv.addView(btn5);
            Button btn6 = new Button(context);
            btn6.setId(ID_BUTTON_6);
            creatButton(btn6, "insertvideo");
            childv.addView(btn6);
            Button btn7 = new Button(context);
            btn7.setId(ID_BUTTON_9);
            creatButton(btn7, "TEST-ADMOB");
            childv.addView(btn7);
            Button btn8 = new Button(context);
            btn8.setId(ID_BUTTON_10);
            creatButton(btn8, "TEST-MAX");
            childv.addView(btn8);


            if (!GameActHelper.IsPocoTestStatic()) {
                createPlatFormTest(rl, context);
            }
        } else {
            // Without the gate every close feature stays off and
            // registerActivityLifecycleCallbacks does nothing.
            isOpenAdsTest = false;
        }
    }

    /**
     * Builds the platform row: a save button and a scrolling row with one toggle per name in
     * allPlatform, pre-marked from mTestPlatName. Its id 100008 is what the hide toggle looks up.
     */
    private void createPlatFormTest(RelativeLayout rl, Context context) {
        final LinearLayout vTestPlat = new LinearLayout(context);
        vTestPlat.setId(100008);
        vTestPlat.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rl.addView(vTestPlat, layoutParam);
        Button btnSave = new Button(context);
        // Saves the chosen names as "A,B," with a trailing comma; getTestPlatForm reads this only
        // at start, hence the restart notice. An empty selection saves an empty string, which
        // turns the filter off.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                // 遍历列表，拼接字符串
                for (String idx : mTestPlatName) {
                    sb.append(idx + ",");
                }
                PreferenceStore.getInstance().putString("testPlatList", sb.toString());
                ToastHelper.getInstance().showToast(context, "已成功保存，重启应用生效");
            }
        });
        btnSave.setText("save");
        btnSave.setTextColor(Color.YELLOW);
        vTestPlat.addView(btnSave);
        HorizontalScrollView horizontalScrollView2 = new HorizontalScrollView(context);
        vTestPlat.addView(horizontalScrollView2);
        LinearLayout child2 = new LinearLayout(context);
        child2.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView2.addView(child2);
        Set<String> keyset = allPlatform.keySet();
        for (String idx : keyset) {
            Button btn = new Button(context);
            createTextBut(btn, idx, mTestPlatName.contains(idx));
            child2.addView(btn);
        }

    }

    /**
     * Toggles a name in mTestPlatName; a chosen name shows as red "hide <name>", an unchosen one
     * as its plain name in black. The change stays in memory until saved and the app restarts.
     */
    private void createTextBut(Button tbPlat, String name, boolean isChecked) {
        tbPlat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mTestPlatName.contains(name)) {
                    tbPlat.setText("hide " + name);
                    tbPlat.setTextColor(Color.RED);
                    mTestPlatName.add(name);
                } else {
                    tbPlat.setText(name);
                    tbPlat.setTextColor(Color.BLACK);
                    mTestPlatName.remove(name);
                }

            }
        });
        if (isChecked) {
            tbPlat.setText("hide " + name);
            tbPlat.setTextColor(Color.RED);
        } else {
            tbPlat.setText(name);
            tbPlat.setTextColor(Color.BLACK);
        }
        tbPlat.setAllCaps(false);
    }

    /**
     * Shared by all action buttons; routes by view id to AdsManager calls. The two interstitial
     * buttons differ only in the placement string, auto or home, and the two video buttons in
     * passing 0 or 100.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            COMLogger.logTaggedDebug(DEBUGTAG, "    ....." + v.getId());
            switch (v.getId()) {
                case ID_BUTTON_1:
                    COMLogger.logTaggedDebug(DEBUGTAG, "    .....100001");
                    AdsManager.getInstance().showBanner(0, false);
                    break;
                case ID_BUTTON_2:
                    AdsManager.getInstance().hiddenBanner();
                    break;
                case ID_BUTTON_3:
                    AdsManager.getInstance().showInterstitalView(AppHelper.getApplication(), "auto", "", "0");
                    break;
                case ID_BUTTON_4:
                    AdsManager.getInstance().showVideo(AppHelper.getApplication(), 0);
                    break;
                case ID_BUTTON_5:
                    AdsManager.getInstance().showInterstitalView(AppHelper.getApplication(), "home", "", "0");
                    break;
                case ID_BUTTON_6:
                    AdsManager.getInstance().showVideo(AppHelper.getApplication(), 100);
                    break;
                // The two test mode buttons pass 1 and 3 to openTestMode.
                case ID_BUTTON_9:
                    AdsManager.getInstance().openTestMode(1);
                    break;
                case ID_BUTTON_10:
                    AdsManager.getInstance().openTestMode(3);
                    break;
            }
        }
    };

    /**
     * Ids must be unique within the panel; 100008 is already taken by the platform row.
     */
    private static final int ID_BUTTON_1 = 100001;
    private static final int ID_BUTTON_2 = 100002;
    private static final int ID_BUTTON_3 = 100003;
    private static final int ID_BUTTON_4 = 100004;
    private static final int ID_BUTTON_5 = 100005;
    private static final int ID_BUTTON_6 = 100006;
    private static final int ID_BUTTON_9 = 100009;
    private static final int ID_BUTTON_10 = 1000010;

    /**
     * Sets the label, the shared click listener and keeps the label's letter case.
     */
    private void creatButton(Button btn, String button_name) {
        btn.setText(button_name);
        btn.setOnClickListener(onClickListener);
        btn.setAllCaps(false);
    }

    /**
     * Closes an interstitial. If another live activity is on top, it is finished. If the main
     * activity is on top, the ad is treated as a window or view over it: first the window
     * manager's root view list is tried, and if that path yields nothing, either BaseAgentAct is
     * started or the last extra child of the content frame is removed. The callback runs after
     * each successful path; a null or finishing top activity leads to no action.
     */
    private void forceExitInter() {
        Activity currentActivity = ActivityLifecycleMonitor.getInstance(AppHelper.getApplication())
                .getTopActivity();
        Activity mMainActivity = (Activity) AppHelper.getInstance().getContext();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity == mMainActivity) {
            if (currentActivity != null && !currentActivity.isFinishing()) {
                try {
                    // Reads the process-wide root view list through reflection; index 0 is
                    // skipped, so only windows added after the first are candidates.
                    Class wmgCls = Class.forName("android.view.WindowManagerGlobal");
                    Field sDefaultWindowManager = wmgCls.getDeclaredField("sDefaultWindowManager");
                    sDefaultWindowManager.setAccessible(true);
                    Object sDefaultWmgObject = sDefaultWindowManager.get(wmgCls);
                    Field mViews = sDefaultWmgObject.getClass().getDeclaredField("mViews");
                    mViews.setAccessible(true);
                    Method mViewClz = wmgCls.getMethod("removeView", View.class, boolean.class);
                    ArrayList views = (ArrayList) mViews.get(sDefaultWmgObject);
                    if (views != null && views.size() > 1) {
                        // Removes the first window from index 1 on whose description does not
                        // contain the excluded class name, then stops. The callback runs and the
                        // method returns even if every candidate was excluded.
                        for (int i = 1; i < views.size(); ++i) {
                            if (((View) views.get(i)).toString().contains("cn.uc.gamesdk.lib.ui.view.floater.FloatWindowView")) {
                                continue;
                            }
                            mViewClz.invoke(sDefaultWmgObject, views.get(i), true);
                            break;
                        }
                        if (closeAdsCallback != null) {
                            closeAdsCallback.onAdsClose();
                        }
                        return;
                    }
                } catch (ClassNotFoundException e) {
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                } catch (NoSuchMethodException e) {
                } catch (InvocationTargetException e) {
                }
                // Reached when reflection fails or at most one root view exists.
                // getRunningTasks(1) gives the task's top activity; if its short class name does
                // not contain BaseAgentAct's simple name, that activity is started, otherwise the
                // content frame's extra view is removed.
                ActivityManager am = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningActivity = am.getRunningTasks(1);
                boolean isBaseAgentACT = runningActivity.get(0).topActivity.getShortClassName().contains(BaseAgentAct.class.getSimpleName());
                if (!isBaseAgentACT) {
                    try {
                        Intent homeIntent = new Intent(currentActivity, Class.forName(BaseAgentAct.class.getName()));
                        startActivitySafely(currentActivity, homeIntent);
                        if (closeAdsCallback != null) {
                            closeAdsCallback.onAdsClose();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Removes only when more than one child exists, so a lone child is never
                    // touched; the last added child is the one removed.
                    ViewGroup frameLayout = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    if (frameLayout != null && frameLayout.getChildCount() > 1) {
                        frameLayout.removeViewAt(frameLayout.getChildCount() - 1);
                        if (closeAdsCallback != null) {
                            closeAdsCallback.onAdsClose();
                        }
                    }
                }
            }
        } else {
            // A live top activity other than the main one is treated as the ad screen and
            // finished.
            currentActivity.finish();
            if (closeAdsCallback != null) {
                closeAdsCallback.onAdsClose();
            }
        }
    }


    /**
     * Same decision as forceExitInter without the root view list and task checks: finish a live
     * foreign top activity, or remove the last extra child of the main activity's content frame.
     */
    private void forceExitInterGoogle() {
        Activity currentActivity = ActivityLifecycleMonitor.getInstance(AppHelper.getApplication())
                .getTopActivity();
        Activity mMainActivity = (Activity) AppHelper.getInstance().getContext();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity == mMainActivity) {
            if (currentActivity != null && !currentActivity.isFinishing()) {
                ViewGroup frameLayout = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (frameLayout != null && frameLayout.getChildCount() > 1) {
                    frameLayout.removeViewAt(frameLayout.getChildCount() - 1);
                    if (closeAdsCallback != null) {
                        closeAdsCallback.onAdsClose();
                    }
                }
            }
        } else {
            currentActivity.finish();
            if (closeAdsCallback != null) {
                closeAdsCallback.onAdsClose();
            }
        }
    }


    /**
     * Video counterpart of closeRunInter, picking its strategy from the same AppLocation value;
     * the flag is read through getInstance, which returns this same object. The context argument
     * is not read.
     */
    private void closeRunVideo(Context context, AdsCloseCallback closeAdsCallback) {
        this.closeAdsCallback = closeAdsCallback;
        if (getInstance().isOpenAdsTest) {
            if (ConstantReader.getAdsInt("AppLocation", 0) == 0) {
                forceExitVideo();
            }
            else {
                forceExitVideoGoogle();
            }
        }
    }

    /**
     * A live top activity other than the main one is finished. When the main activity is on top,
     * the only action is starting BaseAgentAct if the task's top is not already it; no view is
     * removed here, and the callback runs only when an activity was started or finished.
     */
    private void forceExitVideo() {
        Activity currentActivity = ActivityLifecycleMonitor.getInstance(AppHelper.getApplication())
                .getTopActivity();
        Activity mMainActivity = (Activity) AppHelper.getInstance().getContext();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity == mMainActivity) {
            if (currentActivity != null) {
                ActivityManager am = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningActivity = am.getRunningTasks(1);
                boolean isBaseAgentACT = runningActivity.get(0).topActivity.getShortClassName().contains(BaseAgentAct.class.getSimpleName());
                if (!isBaseAgentACT) {
                    try {
                        Intent homeIntent = new Intent(currentActivity, Class.forName(BaseAgentAct.class.getName()));
                        startActivitySafely(currentActivity, homeIntent);
                        if (closeAdsCallback != null) {
                            closeAdsCallback.onAdsClose();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            currentActivity.finish();
            if (closeAdsCallback != null) {
                closeAdsCallback.onAdsClose();
            }
        }
    }


    /**
     * Only finishes a live top activity that is not the main one; otherwise nothing happens and
     * the callback does not run.
     */
    private void forceExitVideoGoogle() {
        Activity currentActivity = ActivityLifecycleMonitor.getInstance(AppHelper.getApplication())
                .getTopActivity();
        Activity mMainActivity = (Activity) AppHelper.getInstance().getContext();
        if (currentActivity != null && !currentActivity.isFinishing() && currentActivity != mMainActivity) {
            currentActivity.finish();
            if (closeAdsCallback != null) {
                closeAdsCallback.onAdsClose();
            }
        }
    }

    /**
     * Reads the UMENG_CHANNEL meta-data; one channel value disables the interstitial button, and a
     * null context allows it.
     */
    private boolean allowInters(Context context) {
        if (context != null) {
            String channel = getMetaData(context, "UMENG_CHANNEL");
            boolean is360 = "samsung".equals(channel);
            if (is360) {
                COMLogger.logTaggedDebug(DEBUGTAG, "allowInters 自动关闭不支持三星插屏");
            }
            return !is360;
        } else {
            COMLogger.logTaggedDebug(DEBUGTAG, "allowInters context为空");
            return true;
        }
    }

    /**
     * Rejects the five channel values checked below, which turns the whole test gate off; any
     * other value, a missing key or a null context is accepted.
     */
    private boolean allowMarket(Context context) {
        if (context != null) {
            String channel = getMetaData(context, "UMENG_CHANNEL");
            COMLogger.logTaggedDebug(DEBUGTAG, "allowMarket 当前渠道 " + channel);
            if ("233tg".equals(channel) || "yxhz".equals(channel)) {
                COMLogger.logTaggedDebug(DEBUGTAG, "allowMarket 自动关闭不支持233市场");
                return false;
            }
            if ("360ly".equals(channel) || "360".equals(channel) || "360_pay".equals(channel)) {
                COMLogger.logTaggedDebug(DEBUGTAG, "allowMarket 自动关闭不支持360市场");
                return false;
            }
            return true;
        } else {
            COMLogger.logTaggedDebug(DEBUGTAG, "allowInters context为空");
            return true;
        }
    }

    /**
     * Returns the named manifest meta-data value as text. A missing key yields "null", because
     * String.valueOf on a null object returns that text; absent meta-data gives an empty string.
     */
    private String getMetaData(Context context, String data) {
        String result = "";
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo
                        (context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    return String.valueOf(info.metaData.get(data));
                } else {
                    COMLogger.logTaggedDebug(DEBUGTAG, "getMetaData info.metaData为空");
                    return result;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        COMLogger.logTaggedDebug(DEBUGTAG, "getMetaData context为空");
        return "";
    }

    /**
     * One holder reused across activities; it remembers the activity it was last attached to.
     */
    private FloatCloseButton floatCloseButton = new FloatCloseButton();

    /**
     * Holds the floating close button. attach(Activity) records the activity and, on the main
     * thread, finds a root and places a fresh button there; detach only hides it.
     */
    private class FloatCloseButton {
        private String TAG = "AdsCloseButton";
        private Button btn;

        private Activity activity;

        private FloatCloseButton() {
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * With AppLocation 0, prefers the last entry in the root view list, the most recently
         * added window, when it is a FrameLayout; otherwise, or when reflection throws, uses the
         * activity's content frame. Returns null when neither is found.
         */
        private FrameLayout getActivityRoot(Activity activity) {

            FrameLayout root = null;

            if (ConstantReader.getAdsInt("AppLocation", 0) == 0) {
                try {
                    Class wmgCls = Class.forName("android.view.WindowManagerGlobal");
                    Field sDefaultWindowManager = wmgCls.getDeclaredField("sDefaultWindowManager");
                    sDefaultWindowManager.setAccessible(true);
                    Object sDefaultWmgObject = sDefaultWindowManager.get(wmgCls);
                    Field mViews = sDefaultWmgObject.getClass().getDeclaredField("mViews");
                    mViews.setAccessible(true);
                    wmgCls.getMethod("removeView", View.class, boolean.class);
                    ArrayList views = (ArrayList) mViews.get(sDefaultWmgObject);

                    if (views != null && views.size() > 0) {
                        // 取最顶层的窗口视图
                        View itemView = (View) views.get(views.size() - 1);
                        if (itemView instanceof FrameLayout) {
                            return (FrameLayout) itemView;
                        }
                    }

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }


            if (activity != null) {
                try {
                    root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return root;
        }

        /**
         * Stores the activity first so onActivityDestroyed can match it at once, then posts the
         * view work to the main thread and sets the listener on the button afterwards. If no root
         * is found, the previous button keeps its visibility and receives the new listener.
         */
        public FloatCloseButton attach(Activity activity, final View.OnClickListener clickListener) {

            this.activity = activity;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    attach(FloatCloseButton.this.getActivityRoot(activity));
                    if (FloatCloseButton.this.btn != null) {
                        FloatCloseButton.this.btn.setOnClickListener(clickListener);
                    }
                }
            });
            return this;
        }

        /**
         * Hides the button without removing it; the next attach creates a new one.
         */
        public FloatCloseButton detach() {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }

            return this;
        }

        /**
         * Hides any earlier button and adds a new one at the right edge, vertically centred. A
         * freshly created button has no parent, so the check below always adds it; earlier buttons
         * stay hidden in their old parents.
         */
        public FloatCloseButton attach(FrameLayout root) {

            if (root == null) {
                return this;
            }

            if (btn != null) {
                btn.setVisibility(View.GONE);
            }

            btn = new Button(root.getContext());
            btn.setId(200001);
            btn.setText("advclose");
            btn.setAllCaps(false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER;
            btn.setLayoutParams(lp);
            btn.setVisibility(View.VISIBLE);
            ViewParent vp = btn.getParent();
            if (vp != root) {
                root.addView(btn);
            }

            return this;
        }
    }

    /**
     * True once a button is attached for the current screen; set by the lifecycle callback and the
     * delayed show, cleared by hiddenCloseButton and showCloseButton.
     */
    private volatile boolean showBtn = false;

    /**
     * 展示自定义关闭按钮
     */
    public void showCloseButton() {
        // Entry for when an interstitial shows: attaches a button whose click runs closeRunInter.
        // Ignored while the panel is closed.
        if (!isOpenAdsTest) {
            return;
        }
        showCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRunInter(AppHelper.getInstance().getContext(), new AdsCloseCallback() {
                    @Override
                    public void onAdsClose() {
                    }
                });
            }
        });
    }

    /**
     * Clears showBtn and stores the listener, then after 500 ms attaches to whichever activity is
     * on top at that moment, unless the lifecycle callback attached first or the activity's class
     * name contains the skip marker. The delay lets an ad activity started in between become the
     * target.
     */
    private void showCloseButton(final View.OnClickListener listener) {
        showBtn = false;
        this.listener = listener;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!showBtn) {
                    showBtn = true;
                    boolean inUnity = false;
                    Activity activity = ActivityLifecycleMonitor.getInstance(AppHelper.getApplication()).getTopActivity();
                    if(activity !=null && activity.getClass().getSimpleName().contains("Unity")){
                        inUnity = true;
                    }
                    if(!inUnity){
                        floatCloseButton.attach(activity, listener);
                    }
                }
            }
        }, 500);

    }

    /**
     * Test gate marker file APP_TOOLS/<app key>_AdTest at the external storage root; unlike
     * getAdNoCN, exceptions are not caught here.
     */
    private boolean getAdTestSwitch(Context context) {
        String appName = CommonUtil.getAppKey(AppChannels.appType.name, context);
        String appPathPre = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = appPathPre + File.separator + "APP_TOOLS" + File.separator + appName + "_AdTest";
        File file = new File(path);
        return file.exists();
    }

    /**
     * Memory panel marker in the same folder with the _MemTest suffix.
     */
    private boolean getMemTestSwitch(Context context) {
        String appName = CommonUtil.getAppKey(AppChannels.appType.name, context);
        String appPathPre = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = appPathPre + File.separator + "APP_TOOLS" + File.separator + appName + "_MemTest";
        File file = new File(path);
        return file.exists();
    }

    /**
     * Starts the intent from the given activity after writing a fixed log line; a null intent is
     * ignored.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
