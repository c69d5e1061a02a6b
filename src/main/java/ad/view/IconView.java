/*
 * Shows a full-screen dimmed overlay holding a centered panel of icon ads laid out in a grid.
 * receiveIconAdsData stores the delivered list, sorts it by ascending priority, passes it to the
 * adapter if one exists, and reports only the first delivery to the listener. showIconAds builds
 * the overlay, and createIconView fills it with a top bar, a close control and a RecyclerView grid
 * whose column count and panel size come from IconLayout, chosen by tablet check and orientation.
 * createIconView reads iconItems directly, so data must arrive before showIconAds. Closing
 * detaches the overlay, notifies the listener, cancels Volley requests tagged with TAG and drops
 * the adapter.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.utils.DevicesUtils;
import com.self.api.base.BaseView;
import com.self.api.icon.IconsAdapter;

import model.IconItem;

import ads.value.AppLogger;

import app.util.CommonUtil;

import core.AdEventListener;

import resource.ResourceUtils;

import java.util.List;

public class IconView extends BaseView {

    private static final String ADAPTER_TYPE = "icon";
    private static final String TAG = "iconView";
    /**
     * Guards the close click so that onClosedAd and onClose run at most once for this instance,
     * even on repeated taps.
     */
    private volatile boolean isClose = false;
    /**
     * Makes onReceiveIconsSuccess fire only for the first receiveIconAdsData call; later
     * deliveries still replace and re-sort the list and refresh the adapter.
     */
    private volatile boolean isReceived = false;
    private List<IconItem> iconItems;
    /**
     * The same listener is handed to the base class; it is kept here so the close click, the
     * per-item show reports and the receive callback can reach it.
     */
    private volatile AdEventListener iconListener;
    /**
     * Created in createIconView and nulled in onClose; receiveIconAdsData forwards new data only
     * while it is non-null.
     */
    private IconsAdapter iconsAdapter;

    public IconView(Context context, int apiID, String ppos, String cid, AdEventListener listener) {
        super(context, ADAPTER_TYPE, apiID, ppos, cid, listener);
        iconListener = listener;
    }

    /**
     * Sorts in place by ascending getPriority using adjacent swaps; equal priorities are never
     * swapped, so their relative order is kept. Example: [3,1,2] becomes [1,3,2] and then [1,2,3]
     * in the first pass, and the second pass swaps nothing. For an empty or one-element list,
     * size()-1 is at most 0, so no pass runs.
     */
    private void bubbleSort(List<IconItem> arr) {
        // 外层循环控制排序轮数
        for (int i = 0; i < arr.size() - 1; i++) {
            // 内层循环进行相邻元素比较，并交换不符合升序排列的元素
            for (int j = 0; j < arr.size() - i - 1; j++) {
                if (arr.get(j).getPriority() > arr.get(j + 1).getPriority()) {
                    IconItem temp = arr.get(j);
                    arr.set(j, arr.get(j + 1));
                    arr.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Builds the panel: topBar at the top, a close control pinned top-right over it, and a tinted
     * area below the bar that holds the grid. It then hands the layout and items to the adapter,
     * reports each non-null item as shown, and adds the panel, sized iconLayout.w by iconLayout.h,
     * to iconAdsRootView.
     */
    private void createIconView(final RelativeLayout iconAdsRootView) {
        RelativeLayout root = new RelativeLayout(ctx);
        // layout
        IconLayout iconLayout = IconLayout.create(ctx);
        log("icon container: " + "isPad: " + iconLayout.isPad + ", "
                + "landscape: " + iconLayout.isLandscape);

        // top image
        RelativeLayout topBar = new RelativeLayout(ctx);
        // The background's BELOW rule points at this generated id, so the id must be set before
        // that rule is added.
        int id = View.generateViewId();
        topBar.setId(id);
        int w = 0;
        // This 62dp default is kept whenever the drawable lookup or the sizing below throws.
        int h = CommonUtil.dp2px(ctx, 62f);
        try {
        Drawable d = ctx.getResources().getDrawable(ResourceUtils.getResourceId("drawable", iconLayout.topBarResName));
        topBar.setBackground(d);
        w = d.getIntrinsicWidth();
        // Scales the drawable's height to the panel width, keeping its aspect ratio. Example: a
        // 720x120 drawable with a panel width of 900 gives h = 120*900/720 = 150. If the intrinsic
        // width is 0, the integer division throws, the catch paints the bar blue, and h keeps its
        // 62dp default.
        h = d.getIntrinsicHeight() * iconLayout.w / w;
        log("topBar w: " + iconLayout.w + ", h: " + h);
        } catch (Exception e) {
            log("icon top background get fail: " + e);
            topBar.setBackgroundColor(Color.BLUE);
        }
        RelativeLayout.LayoutParams topBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, h);
        topBarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(topBar, topBarLayoutParams);

        // close bottom
        View closeBottom;
        // Uses the drawable named by iconCloseResName; if the lookup throws, it falls back to a
        // white TextView showing "X".
        try {
        String iconCloseRes = iconLayout.iconCloseResName;
        Drawable closeBackground = ctx.getResources().getDrawable(ResourceUtils.getResourceId("drawable", iconCloseRes));
        View v = new View(ctx);
        v.setBackground(closeBackground);
        closeBottom = v;
        } catch (Exception e) {
            TextView textView = new TextView(ctx);
            int closeId = View.generateViewId();
            textView.setId(closeId);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText("X");
            textView.setTextColor(Color.BLUE);
            closeBottom = textView;
        }
        // Removes the overlay's children and detaches it from its parent, then reports the close
        // to the listener with null and releases request and adapter state through onClose.
        closeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClose) {
                    return;
                }
                isClose = true;
                log("\u70b9\u51fb\u5173\u95ed");
                if (iconAdsRootView != null) {
                    iconAdsRootView.removeAllViews();
                    ViewGroup parent = (ViewGroup) iconAdsRootView.getParent();
                    if (parent != null) {
                        parent.removeView(iconAdsRootView);
                    }
                }
                iconListener.onClosedAd(null);
                onClose();
            }
        });
        // A 20dp square, inset 8dp from the panel's top and right edges, so it sits over the top
        // bar.
        int width = CommonUtil.dp2px(ctx, 20f);
        RelativeLayout.LayoutParams closeBottomLP = new RelativeLayout.LayoutParams(
                width, width);
        closeBottomLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBottomLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeBottomLP.setMargins(0, CommonUtil.dp2px(ctx, 8f), CommonUtil.dp2px(ctx, 8f), 0);
        root.addView(closeBottom, closeBottomLP);

        // icon background
        RelativeLayout background = new RelativeLayout(ctx);
        background.setBackgroundColor(iconLayout.iconContentBackgroundColor);
        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the grid area is chained below the bar; the close control is positioned against the
        // parent, so it overlaps the bar.
        backLP.addRule(RelativeLayout.BELOW, topBar.getId());
        root.addView(background, backLP);

        int spanCount = iconLayout.spanCount;
        RecyclerView recyclerView = new RecyclerView(ctx);
        // A new adapter is created on every build and replaces any earlier one held in the field.
        iconsAdapter = new IconsAdapter(ctx, iconListener, volleySingleton);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ctx, spanCount);
        recyclerView.setAdapter(iconsAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        ViewGroup.LayoutParams rv = new ViewGroup.LayoutParams(
                ViewGroup
                .LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        background.addView(recyclerView, rv);

        iconsAdapter.setIconViewInfo(iconLayout);
        iconsAdapter.setIconItems(iconItems);
        // Sends one show report per non-null item at build time, in priority order because
        // receiveIconAdsData already sorted the list.
        for (IconItem iconItem : iconItems) {
            if(iconItem != null){
                iconListener.onShowIconView(iconItem.getId());
            }
        }

        // assemble root
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(
                 iconLayout.w, iconLayout.h);
        // Centers the panel inside the full-screen overlay, leaving the dimmed margin around it.
        rootLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconAdsRootView.addView(root, rootLP);
    }

    private void log(String s) {
        AppLogger.LogDByDebug(TAG + " " + s);
    }

    /**
     * Cancels pending Volley requests tagged with TAG and drops the adapter, so a later
     * receiveIconAdsData has no closed grid to update.
     */
    private void onClose() {
        volleySingleton.getRequestQueue().cancelAll(TAG);
        if (iconsAdapter != null) {
            iconsAdapter = null;
        }
    }

    /**
     * Keeps the caller's list by reference and sorts it in place, so the caller's list is
     * reordered as well.
     */
    @Override
    public void receiveIconAdsData(List<IconItem> data) {
        log("receiveIconAdsData: " + data);
        iconItems = data;
        bubbleSort(iconItems);
        if (iconsAdapter != null) {
            iconsAdapter.setIconItems(iconItems);
        }
        if (!isReceived) {
            iconListener.onReceiveIconsSuccess(null, iconItems);
            isReceived = true;
        }
    }

    /**
     * Each call builds a new overlay and adds it over the Activity's content; ctx must be an
     * Activity, or the cast throws ClassCastException.
     */
    public void showIconAds() {
        log("showIconAds");
        RelativeLayout iconAdsRootView = new RelativeLayout(ctx);
        // This empty listener makes the overlay consume taps, so they do not reach the views
        // beneath it.
        iconAdsRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止点击事件传递上层类
            }
        });
        // Alpha 180 of 255, about 70% opaque, dark gray.
        int backgroundcolor = Color.argb(180,30, 30, 30);
        iconAdsRootView.setBackgroundColor(backgroundcolor);

        createIconView(iconAdsRootView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) ctx).addContentView(iconAdsRootView, lp);
    }

    /**
     * Holds per-device panel geometry. create picks one of four factories from the tablet check
     * and the orientation, and each factory sets the grid column count, the top-bar drawable name
     * and the panel size as a fraction of the screen size.
     */
    public static class IconLayout {

        private static final String ICON_TOP_BAR = "icon_back_bar";
        private static final String ICON_TOP_BAR_LAND = "icon_back_bar_land";
        private static final String ICON_TOP_BAR_TAB = "icon_back_bar_tab";
        private static final String ICON_TOP_BAR_TAB_LAND
                = "icon_back_bar_land_tab";
        public int spanCount = 2;
        public int w, h;
        public boolean isLandscape = false;
        public boolean isPad = false;
        public String topBarResName = ICON_TOP_BAR;
        public String iconCloseResName = "icon_close";
        public int iconContentBackgroundColor
                = Color.rgb(203, 220, 252);

        /**
         * Example: a landscape phone with a 2400x1080 screen gets phoneLandscape, with 4 columns,
         * w = (int)(2400*0.68) = 1632 and h = (int)(1080*0.82) = 885, since 885.6 is truncated.
         */
        public static IconLayout create(Context context) {
            boolean isLandscape = context.getResources().getConfiguration()
                    .orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            if (DevicesUtils.isTablet(context)) {
                return isLandscape ? tableLandscape(context) : table(context);
            } else {
                return isLandscape ? phoneLandscape(context) : phone(context);
            }
        }

        public static IconLayout phone(Context context) {
            IconLayout layout = new IconLayout();
            layout.isPad = false;
            layout.isLandscape = false;
            layout.spanCount = 2;
            layout.topBarResName = ICON_TOP_BAR;
            layout.w = (int) (CommonUtil.getScreenWidth(context) * 0.85);
            layout.h = (int) (CommonUtil.getScreenHeight(context) * 0.85);
            return layout;
        }

        public static IconLayout phoneLandscape(Context context) {
            IconLayout layout = new IconLayout();
            layout.isPad = false;
            layout.isLandscape = true;
            layout.spanCount = 4;
            layout.topBarResName = ICON_TOP_BAR_LAND;
            layout.w = (int) (CommonUtil.getScreenWidth(context) * 0.68);
            layout.h = (int) (CommonUtil.getScreenHeight(context) * 0.82);
            return layout;
        }

        public static IconLayout table(Context context) {
            IconLayout layout = new IconLayout();
            layout.isPad = true;
            layout.isLandscape = false;
            layout.spanCount = 2;
            layout.topBarResName = ICON_TOP_BAR_TAB;
            layout.w = (int) (CommonUtil.getScreenWidth(context) * 0.78);
            layout.h = (int) (CommonUtil.getScreenHeight(context) * 0.8);
            return layout;
        }

        public static IconLayout tableLandscape(Context context) {
            IconLayout layout = new IconLayout();
            layout.isPad = true;
            layout.isLandscape = true;
            layout.spanCount = 4;
            layout.topBarResName = ICON_TOP_BAR_TAB_LAND;
            layout.w = (int) (CommonUtil.getScreenWidth(context) * 0.7);
            layout.h = (int) (CommonUtil.getScreenHeight(context) * 0.85);
            return layout;
        }
    }
}
