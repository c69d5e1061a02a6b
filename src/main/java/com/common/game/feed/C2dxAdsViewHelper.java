package com.common.game.feed;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.context.AppHelper;
import app.util.COMLogger;

import com.common.common.helper.AdsManagerHelper;

/**
 * 游戏内的信息流广告位：游戏创建广告位(游戏界面上的容器)，设置其位置、大小、底色与显隐，
 * 按广告样式向广告模块请求信息流广告。广告位的界面操作都在主线程执行
 */
public class C2dxAdsViewHelper {

    private static final String TAG = "COM-C2dxAdsView";

    /** 广告样式的请求状态 */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_REQUESTING = 1;
    private static final int STATUS_FAILED = -1;

    private static final SparseArray<FrameLayout> widgets = new SparseArray<>();
    private static final SparseIntArray adsStatus = new SparseIntArray();
    private static int nextWidgetId = 1;

    /**
     * @return the new ad slot's id, or -1 without a game screen
     */
    public static int createAdsWidget() {
        final Activity act = activity();
        if (act == null) {
            return -1;
        }
        final int id;
        synchronized (widgets) {
            id = nextWidgetId++;
        }
        act.runOnUiThread(() -> {
            FrameLayout widget = new FrameLayout(act);
            widget.setVisibility(View.GONE);
            ViewGroup content = act.findViewById(android.R.id.content);
            content.addView(widget, new FrameLayout.LayoutParams(0, 0));
            synchronized (widgets) {
                widgets.put(id, widget);
            }
        });
        return id;
    }

    public static void setAdsWidgetRectNew(int id, String orientation, int x, int y, int width, int height) {
        onWidget(id, widget -> {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = x;
            params.topMargin = y;
            widget.setLayoutParams(params);
        });
    }

    public static void setAdsVisible(int id, boolean visible) {
        onWidget(id, widget -> widget.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    public static void setAdsVisibleStatic(int id, boolean visible) {
        setAdsVisible(id, visible);
    }

    public static void setBigAdsViewColor(int id, String adsUnitId, int r, int g, int b) {
        onWidget(id, widget -> widget.setBackgroundColor(Color.rgb(r, g, b)));
    }

    public static void removeAdsWidget(int id) {
        onWidget(id, widget -> {
            ViewGroup parent = (ViewGroup) widget.getParent();
            if (parent != null) {
                parent.removeView(widget);
            }
            synchronized (widgets) {
                widgets.remove(id);
            }
        });
    }

    public static void removeAdsWidgetStatic(int id) {
        removeAdsWidget(id);
    }

    /**
     * Requests count feed ads of this style from the ads module.
     *
     * @return the request status of the style afterwards (1 requesting, -1 failed)
     */
    public static int loadAdsNew(final int adsStyle, int adsRecall, int adsCount) {
        synchronized (adsStatus) {
            adsStatus.put(adsStyle, STATUS_REQUESTING);
        }
        AdsManagerHelper.getInstance().requestFeedAds(AppHelper.getApplication(), String.valueOf(adsStyle), adsCount,
                (msg, code) -> {
                    COMLogger.logTaggedDebug(TAG, "feed ads of style " + adsStyle + " failed: " + code + " " + msg);
                    synchronized (adsStatus) {
                        adsStatus.put(adsStyle, STATUS_FAILED);
                    }
                });
        return getAdsStatusStatic(adsStyle, 0);
    }

    /**
     * @return the request status of this ad style: 0 never requested, 1 requesting, -1 failed
     */
    public static int getAdsStatusStatic(int adsType, int majorVersion) {
        synchronized (adsStatus) {
            return adsStatus.get(adsType, STATUS_NONE);
        }
    }

    public static void showAds(int id, int scene, int adsId) {
        setAdsVisible(id, true);
    }

    /**
     * Shows the ad slots arrId[i] at the rects (x, y, width, height)[i], for the first len slots.
     *
     * @return the number of slots shown
     */
    public static int showAdsStatic(int len, int len1, int[] arrId, int[] arrType, int[] arrX, int[] arrY,
                                    int[] arrWidth, int[] arrHeight) {
        int shown = 0;
        for (int i = 0; i < len && i < arrId.length; i++) {
            if (!hasWidget(arrId[i])) {
                continue;
            }
            setAdsWidgetRectNew(arrId[i], "", arrX[i], arrY[i], arrWidth[i], arrHeight[i]);
            setAdsVisible(arrId[i], true);
            shown++;
        }
        return shown;
    }

    private interface WidgetAction {
        void run(FrameLayout widget);
    }

    private static boolean hasWidget(int id) {
        synchronized (widgets) {
            return widgets.get(id) != null;
        }
    }

    private static void onWidget(final int id, final WidgetAction action) {
        Activity act = activity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(() -> {
            FrameLayout widget;
            synchronized (widgets) {
                widget = widgets.get(id);
            }
            if (widget == null) {
                COMLogger.logTaggedDebug(TAG, "no ad slot " + id);
                return;
            }
            action.run(widget);
        });
    }

    private static Activity activity() {
        Object context = AppHelper.getInstance().getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            COMLogger.logTaggedDebug(TAG, "no game screen");
            return null;
        }
        return (Activity) context;
    }
}
