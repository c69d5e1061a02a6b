/*
 * Finds the height of the screen cutout (notch) and reports it through
 * NotchSizeCallback.onComplete. On API 28 and above it reads the first DisplayCutout bounding rect
 * after the Activity's decor view has been attached. On API 26–27 it tries vendor-specific probes
 * in a fixed order and runs the matching sizing routine. Below API 26 it reports the current
 * value. A found height is kept in notchHeight and saved to PreferenceStore along with a
 * "left:top:right:bottom" string, and getNotchHeight and getNotchInfo read these back.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import app.context.AppHelper;

public class NotchScreenHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; only
     * the first call's Context reaches the constructor.
     */
    private static volatile NotchScreenHelper instance = null;
    /**
     * Height in pixels, held in memory for this instance; once it is above 0, getNotchSize returns
     * it without probing again.
     */
    private int notchHeight = 0;
    public boolean hasNotch = false;

    public static NotchScreenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotchScreenHelper.class) {
                if (instance == null) {
                    instance = new NotchScreenHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数，防止被外部实例化
     */
    private NotchScreenHelper(Context context) {
    }


    private boolean hasNotchInScreenVivo(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "hasNotchInScreenVivo");
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The reflective result is turned into a string with PriceFormatter.toStr and then
            // parsed, so only a string equal to "true" (ignoring case) counts as a notch. If the
            // class or method is missing, the catch runs and the method returns false.
            ret = Boolean.parseBoolean(PriceFormatter.toStr(get.invoke(ftFeature, 0x00000020)));
        } catch (Exception e) {
            AppHelper.logMessage("COM-NotchInScreen", "vivo hasNotchInScreen Exception");
        } finally {
            AppHelper.logMessage("COM-NotchInScreen", "vivo hasNotchInScreen:" + ret);
        }

        return ret;
    }

    /**
     * 检测 oppo 是否有凹槽
     */

    @SuppressLint("NewApi")
    private boolean hasNotchInScreenOppo(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "hasNotchInScreenOppo");
        boolean ret = context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        return ret;
    }

    private boolean hasNotchInScreenHuawei(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "hasNotchInScreenHuawei");
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The class is loaded by reflection, so the code builds without it. Where the class is
            // absent, loadClass throws and the method returns false.
            @SuppressLint("PrivateApi") Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = PriceFormatter.parseBoolean(get.invoke(HwNotchSizeUtil), false);
        } catch (Exception e) {
            AppHelper.logMessage("COM-NotchInScreen", "huawei hasNotchInScreen Exception");
        } finally {
            AppHelper.logMessage("COM-NotchInScreen", "huawei hasNotchInScreen:" + ret);
        }

        return ret;
    }

    private boolean hasNotchInScreenXiaomi(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "hasNotchInScreenXiaomi");
        // Reads an integer system property with a default of 0, so a missing property means no
        // notch; only the exact value 1 counts as a notch.
        return SystemPropertiesReader.getInt("ro.miui.notch", 0) == 1;
    }

    /**
     * 获取刘海高度：int[1]值为刘海的高度，取自状态栏高度
     */
    private void getNotchSizeXiaomi(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "getNotchSizeXiaomi");
        int[] notchSize = new int[]{0, 0, 0, 0};
        // Uses the platform status bar height as the notch height. If the dimen is not found, the
        // resource id is 0 and the height is stored as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            notchSize[1] = statusBarHeight;
        }
        notchHeight = notchSize[1];
    }


    private void getNotchSizeVivo(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "getNotchSizeVivo");
        // A fixed 27dp is converted to pixels for the current display; only the height from the
        // array is kept.
        int notchHeight = CommonUtil.dp2px(context, 27f);
        int notchWidth = CommonUtil.getScreenWidth(context);
        int[] ret = new int[]{notchWidth, notchHeight, 0, 0};
        this.notchHeight = ret[1];
    }

    /**
     * oppo 刘海屏的宽高直接赋值：宽324px，高80px
     */
    private void getNotchSizeOppo(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "getNotchSizeOppo");
        // A fixed 80 pixels is used whatever the display density; only index 1 of the array is
        // stored.
        int notchHeight = 80;
        int notchWidth = 324;
        int[] ret = new int[]{notchWidth, notchHeight, 0, 0};
        this.notchHeight = ret[1];
    }

    /**
     * 用华为接口获取刘海
     */
    private void getNotchSizeHuawei(Context context) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "getNotchSizeHuawei");
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Index 1 of the returned array is taken as the height. If the call throws or returns
            // null, the catch runs and notchHeight keeps its previous value.
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            this.notchHeight = ret[1];
        } catch (Exception e) {
            COMLogger.logTaggedDebug("COM-NotchInScreen", "huawei getNotchSize Exception");
        }
    }


    /**
     * Android P 及以上通过 DisplayCutout 获取刘海尺寸
     */
    @TargetApi(28)
    private void getNotchSizeAndroidP(Context context, NotchSizeCallback notchSizeCallback) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "开始调用Google函数获取异形屏参数");
        // The Context must be an Activity, since the decor view comes from its window; any other
        // Context type throws ClassCastException here, before anything is posted.
        final View decorView = ((Activity) context).getWindow().getDecorView();
        // The read is posted to the decor view's message queue and runs later on the UI thread,
        // because getRootWindowInsets returns null while the view is not attached.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                try {
                    // DisplayCutout is reached through reflection. A null WindowInsets makes
                    // getClass throw; the catch absorbs it, and the callback still fires from
                    // finally.
                    Method m = windowInsets.getClass().getMethod("getDisplayCutout");
                    Object displayCutout = m.invoke(windowInsets);
                    if (displayCutout != null) {
                        m = Class.forName("android.view.DisplayCutout").getMethod("getBoundingRects");
                        List<Rect> rects = (List<Rect>) m.invoke(displayCutout);
                        // With no bounding rects, the early return still runs finally, so the
                        // callback reports the current notchHeight, which is 0 unless it was set
                        // earlier.
                        if (rects == null || rects.size() == 0) {
                            // 不是异型屏
                            return;
                        }
                        hasNotch = true;
                        COMLogger.logTaggedDebug("COM-NotchInScreen", "获取异形屏数量:" + rects.size());
                        // Only the first rect is measured. In portrait its vertical extent is the
                        // height, so {400, 0, 680, 90} gives 90 − 0 = 90. In landscape its
                        // horizontal extent is used, so {0, 400, 90, 680} gives 90 − 0 = 90.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            COMLogger.logTaggedDebug("COM-NotchInScreen", "竖屏状态，下高度-上高度");
                            notchHeight = rects.get(0).bottom - rects.get(0).top;
                        } else {
                            COMLogger.logTaggedDebug("COM-NotchInScreen", "横屏状态，右高度-左高度");
                            notchHeight = rects.get(0).right - rects.get(0).left;
                        }
                        saveNotchHeight(notchHeight);
                        // Stores the first rect as "left:top:right:bottom", for example
                        // "400:0:680:90".
                        saveNotchInfo(rects.get(0).left + ":" + rects.get(0).top + ":" + rects.get(0).right + ":" + rects.get(0).bottom);
                        for (Rect r : rects) {
                            COMLogger.logTaggedDebug("COM-NotchInScreen", String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", r.left, r.top, r.right, r.bottom));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome of the posted read, so on API 28 and above the caller
                    // gets the value only later, on the UI thread.
                    if (notchSizeCallback != null) {
                        notchSizeCallback.onComplete(notchHeight);
                    }
                }
            }
        });
    }


    private void saveNotchHeight(int notchHeight) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "设置刘海屏高度:" + notchHeight);
        PreferenceStore.getInstance().putInt("app_notch_height", notchHeight);
    }

    private void saveNotchInfo(String notchInfo) {
        COMLogger.logTaggedDebug("COM-NotchInScreen", "设置刘海屏信息:" + notchInfo);
        PreferenceStore.getInstance().putString("app_notch_info", notchInfo);
    }

    public String getNotchInfo() {
        return PreferenceStore.getInstance().getString("app_notch_info", "");
    }

    public int getNotchHeight() {
        // Reads the persisted value, not the in-memory field, so it returns 0 until some
        // getNotchSize call has saved a height.
        int retValue = PreferenceStore.getInstance().getInt("app_notch_height", 0);
        return retValue;
    }

    @SuppressLint("NewApi")
    public void getNotchSize(Context context, NotchSizeCallback notchSizeCallback) {
        // 已获取过高度时直接返回
        if (notchHeight > 0) {
            if (notchSizeCallback != null) {
                notchSizeCallback.onComplete(notchHeight);
            }
            return;
        }

        // This branch returns before the height is known; the callback fires later from the posted
        // runnable.
        if (Build.VERSION.SDK_INT >= 28) {
            COMLogger.logTaggedDebug("COM-NotchInScreen", "NotchInScreen---大于28");
            getNotchSizeAndroidP(context, notchSizeCallback);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // The probes run in this order, and the first match sets the height.
            // hasNotchInScreenHuawei runs on every device and returns false wherever its
            // reflection fails.
            if (hasNotchInScreenHuawei(context)) {
                COMLogger.logTaggedDebug("COM-NotchInScreen", "NotchInScreen---huawei");
                getNotchSizeHuawei(context);
                hasNotch = true;
            } else if (hasNotchInScreenOppo(context)) {
                COMLogger.logTaggedDebug("COM-NotchInScreen", "NotchInScreen---oppo");
                getNotchSizeOppo(context);
                hasNotch = true;
            } else if (hasNotchInScreenVivo(context)) {
                COMLogger.logTaggedDebug("COM-NotchInScreen", "NotchInScreen---vivo");
                getNotchSizeVivo(context);
                hasNotch = true;
            } else if (hasNotchInScreenXiaomi(context)) {
                COMLogger.logTaggedDebug("COM-NotchInScreen", "NotchInScreen---xiaomi");
                getNotchSizeXiaomi(context);
                hasNotch = true;
            }
            // The height is saved even when no probe matched, in which case it is 0. The rect is
            // always stored as "0:0:0:0", because these paths give no position.
            saveNotchHeight(notchHeight);
            saveNotchInfo("0:0:0:0");
            COMLogger.logTaggedDebug("COM-NotchInScreen", String.format(Locale.ENGLISH, "rect:{%d, %d, %d, %d}", 0, 0, 0, 0));

            if (notchSizeCallback != null) {
                notchSizeCallback.onComplete(notchHeight);
            }
        } else {
            // Below API 26 nothing is probed, and the callback gets the current notchHeight, which
            // is 0 unless it was set earlier.
            if (notchSizeCallback != null) {
                notchSizeCallback.onComplete(notchHeight);
            }
        }

    }
}
