/*
 * Builds a native ad banner as a RelativeLayout from a NativeAdBuilder that holds the ad's
 * strings, sizes and platform views. render() picks a path from renderType. DATA_TYPE first
 * downloads the media image with Volley and then lays out. DATA_VIEW_TYPE lays out the builder's
 * views at once. TEMPLATE_VIEW_TYPE builds empty placeholders with fixed ids. bannerType chooses
 * between a compact 56dp strip and a 400dp expanded layout, whose close button calls collasp() to
 * rebuild as the strip. Every pass builds its tree under rootView off-screen, stops at the next
 * checkpoint once setTimeOut() is called, and reports through RenderCallback.
 */
package app.nativead.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import ads.value.AppLogger;

import app.util.CommonUtil;

import resource.ResourceUtils;

/**
 * 广告的UI模式渲染
 */
public class AdType extends RelativeLayout {
    /**
     * Fixed view ids from 100 to 106 let the RelativeLayout rules in each layout method (BELOW,
     * RIGHT_OF, LEFT_OF) refer to sibling views. The getters below expose them so callers can find
     * those views in this view's tree.
     */
    private final int mediaViewResId = 103;
    private final int actionResId = 104;
    private final int titleResId = 105;
    private final int descResId = 106;
    private String TAG = "NativeBannerView";
    /**
     * Only renderCollaspBannerLayout sets this, and collasp() clears it before rebuilding. The
     * strip and template layouts use a local variable of the same name, so the field keeps the
     * expanded layout's container.
     */
    private RelativeLayout nativeContainer = null;
    /**
     * Each layout method builds a fresh one of these. It is attached to this view only at the end
     * of a pass that gets past every timeout check.
     */
    private RelativeLayout rootView;
    /**
     * One-way flag set by setTimeOut(). Every layout method and the image response check it and
     * stop adding views once it is true.
     */
    private boolean isTimeOut;
    private int adchoiceContainerResId = 100;
    private int adchoiceViewResId = 101;
    private int iconViewResId = 102;
    private RenderCallback onRenderCallback;
    /**
     * True after the strip is built and false after the expanded layout. collasp() does nothing
     * while it is true.
     */
    private boolean isCollasp = false;
    private Button closeBtn;
    private ImageRequest mMediaRequest;
    private VolleySingleton mSingleton;
    /**
     * The strip and template layouts fill these, as do the public setters, and the getters return
     * them. The expanded layout stores its text views in the builder instead.
     */
    private TextView titleView;
    private TextView descView;
    private TextView callToActionView;
    private Context context;

    public NativeAdBuilder builder;

    /**
     * Keeps a reference to the builder, not a copy. Views the render methods write back into it
     * are therefore seen by later passes such as collasp().
     */
    public AdType(Context context, NativeAdBuilder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    /**
     * Picks the media view's LayoutParams size from mediaLayoutType, starting from WRAP_CONTENT on
     * both sides. EXACT uses mediaW and mediaH only when both are above 0. UNSPECIFIC scales the
     * main drawable, and keeps WRAP_CONTENT if there is none. DIMENSION fixes one side from
     * fixType and wraps the other. RATIO needs a ratio above 0. An unknown layout type, or an
     * unknown fixType under DIMENSION, keeps WRAP_CONTENT on both sides.
     */
    private MediaSize getMediaSize() {
        MediaSize mediaSize = new MediaSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.getMediaLayoutType() == NativeAdBuilder.MEDIA_TYPE_EXACT) {
            if (builder.getMediaW() > 0 && builder.getMediaH() > 0) {
                mediaSize = new MediaSize(builder.getMediaW(), builder.getMediaH());
            }
        } else if (builder.getMediaLayoutType() == NativeAdBuilder.MEDIA_TYPE_UNSPECIFIC) {
            Drawable mainDrawable = builder.getMainDrawable();
            if (mainDrawable != null)
                mediaSize = getMediaSizeFromDrawable(mainDrawable, builder.getFixType());
        } else if (builder.getMediaLayoutType() == NativeAdBuilder.MEDIA_TYPE_DIMENSION) {
            if (builder.getFixType() == NativeAdBuilder.FIX_W) {
                // mediaW and mediaH go into LayoutParams as pixels, with no dp conversion.
                mediaSize = new MediaSize(builder.getMediaW(), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (builder.getFixType() == NativeAdBuilder.FIX_H) {
                mediaSize = new MediaSize(ViewGroup.LayoutParams.WRAP_CONTENT, builder.getMediaH());
            }
        } else if (builder.getMediaLayoutType() == NativeAdBuilder.MEDIA_TYPE_RATIO) {
            float ratio = builder.getRatio();
            if (ratio > 0) {
                mediaSize = getMediaSizeFromRatio(ratio, builder.getFixType());
            }

        }

        return mediaSize;
    }

    /**
     * Pins one side and scales the other by the drawable's intrinsic aspect. FIX_W pins the width
     * to 100dp; FIX_H pins the height to 56dp, the strip row's height. Example: a 1200x628
     * drawable with 100dp equal to 200 px gives 200 x (200*628/1200) = 200 x 104 after integer
     * division. Any other fixType returns 0 x 0.
     */
    private MediaSize getMediaSizeFromDrawable(Drawable drawable, int fixType) {
        int mainDrawableW = drawable.getIntrinsicWidth();
        int mainDrawableH = drawable.getIntrinsicHeight();
        int mediaViewW = 0;
        int mediaViewH = 0;
        switch (fixType) {
            case NativeAdBuilder.FIX_W:
                mediaViewW = CommonUtil.dp2px(context, 100);
                // Multiplying before dividing keeps precision in integer math. The result
                // truncates toward zero.
                mediaViewH = mediaViewW * mainDrawableH / mainDrawableW;
                break;
            case NativeAdBuilder.FIX_H:
                mediaViewH = CommonUtil.dp2px(context, 56);
                mediaViewW = mediaViewH * mainDrawableW / mainDrawableH;
                break;
            default:
                break;
        }

        return new MediaSize(mediaViewW, mediaViewH);
    }

    /**
     * Uses the same pinned sides as getMediaSizeFromDrawable, but the aspect comes from ratio,
     * which is width divided by height. With ratio 1.91 and 56dp equal to 112 px, FIX_H gives a
     * width of (int)(1.91*112) = 213. With 100dp equal to 200 px, FIX_W gives a height of
     * (int)(200/1.91) = 104. Other fixType values yield 0 x 0.
     */
    private MediaSize getMediaSizeFromRatio(float ratio, int fixType) {
        int mediaViewW = 0;
        int mediaViewH = 0;

        switch (fixType) {
            case NativeAdBuilder.FIX_W:
                mediaViewW = CommonUtil.dp2px(context, 100);
                mediaViewH = (int) (mediaViewW / ratio);
                break;
            case NativeAdBuilder.FIX_H:
                mediaViewH = CommonUtil.dp2px(context, 56);
                mediaViewW = (int) (ratio * mediaViewH);
                break;
            default:
                break;
        }

        return new MediaSize(mediaViewW, mediaViewH);
    }

    /**
     * Prefixes every message with TAG before passing it to AppLogger.
     */
    private void log(String d) {
        AppLogger.LogDByDebug(TAG + "-" + d);
    }

    /**
     * Detaches a view from its current ViewGroup parent. Android throws IllegalStateException when
     * a view that still has a parent is added elsewhere, so collasp() calls this before
     * renderBannerLayout re-adds the views. Null views and views without a ViewGroup parent are
     * left as they are.
     */
    private void removParentView(View view) {
        if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Builds the compact strip: an ad-choice row on top and a 56dp media row below it. The media
     * row holds the media view at the left, the call-to-action at the right, an AD label in the
     * bottom-right corner, and the title and description between them. Builder views are reused
     * when present, otherwise new TextViews are made.
     */
    private void renderBannerLayout() {
        // Set before the guard, so collasp() does nothing after this point even if the pass stops
        // early.
        isCollasp = true;

        // When a callback is registered, a missing ad layout, a missing media view or an expired
        // timeout reports failure and returns.
        if (builder.getNativeAdLayout() == null || builder.getMediaView() == null || isTimeOut) {
            if (onRenderCallback != null) {
                onRenderCallback.onRenderFail("信息流素材缺失，无法渲染");
                return;
            }
        }

        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(Color.WHITE);
        ViewGroup nativeAdLayout = builder.getNativeAdLayout();
        LayoutParams baseLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The builder's ad layout becomes rootView's direct child, so it must not already have a
        // parent at this point.
        rootView.addView(nativeAdLayout, baseLayoutParams);

        RelativeLayout nativeContainer;
        // An ad layout that is already a RelativeLayout is used directly, so the relative rules
        // below apply to it. Any other ViewGroup gets a RelativeLayout child that holds the rows.
        if (nativeAdLayout instanceof RelativeLayout) {
            nativeContainer = (RelativeLayout) nativeAdLayout;
        } else {
            nativeContainer = new RelativeLayout(context);
            nativeAdLayout.addView(nativeContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        //adChoiceContainer
        RelativeLayout adChoiceContainer = new RelativeLayout(context);
        adChoiceContainer.setId(adchoiceContainerResId);

        LayoutParams adChoiceLayout;

        // With neither icon nor options view, the row is 1 px high but keeps its id. The media
        // row's BELOW rule therefore still has an anchor.
        if (builder.getIconView() == null && builder.getAdOptionsView() == null) {
            adChoiceLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        } else {
            adChoiceLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (builder.getAdOptionsView() != null) {
                LayoutParams adChoiceViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adChoiceViewParams.addRule(ALIGN_PARENT_LEFT, -1);
                // These 5 px margins are raw pixels, unlike the dp-converted sizes used elsewhere.
                adChoiceViewParams.setMargins(5, 0, 0, 0);
                builder.getAdOptionsView().setId(adchoiceViewResId);
                adChoiceContainer.addView(builder.getAdOptionsView(), adChoiceViewParams);

            }
            if (builder.getIconView() != null) {
                LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iconViewParams.addRule(ALIGN_PARENT_RIGHT, -1);
                iconViewParams.setMargins(0, 0, 5, 0);
                builder.getIconView().setId(iconViewResId);
                adChoiceContainer.addView(builder.getIconView(), iconViewParams);
            }
        }

        adChoiceLayout.addRule(ALIGN_PARENT_TOP, -1);

        nativeContainer.addView(adChoiceContainer, adChoiceLayout);

        //mediaContainer
        RelativeLayout mediaContainer = new RelativeLayout(context);

        // The row is fixed at 56dp, the same height that FIX_H sizing pins the media to.
        LayoutParams mediaContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 56));
        mediaContainerParams.addRule(RelativeLayout.BELOW, adchoiceContainerResId);

        nativeContainer.addView(mediaContainer, mediaContainerParams);

        // Returning here leaves this view's current children in place and fires no callback,
        // because rootView is attached only at the end. The same holds for each later timeout
        // check.
        if (isTimeOut) return;


        //mediaView
        MediaSize mediaSize = getMediaSize();

        LayoutParams mediaViewParams = new LayoutParams(mediaSize.getW(), mediaSize.getH());
        mediaViewParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        mediaViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The title and description rules name this id in RIGHT_OF, so the media view must carry
        // it.
        builder.getMediaView().setId(mediaViewResId);

        if (isTimeOut) return;

        mediaContainer.addView(builder.getMediaView(), mediaViewParams);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.BLACK);
        gd.setCornerRadius(10);
        //callToAction
        TextView callToActionView;
        // A builder-supplied action view is cast, so it must be a TextView or a subclass such as
        // Button. Its background, text and style are overwritten below.
        if (builder.getActionView() != null)
            callToActionView = (TextView) builder.getActionView();
        else
            callToActionView = new TextView(context);

        this.callToActionView = callToActionView;

        callToActionView.setBackground(gd);
        callToActionView.setGravity(Gravity.CENTER);
        // Null or empty CTA text falls back to a default label.
        callToActionView.setText(!TextUtils.isEmpty(builder.getCtaText()) ? builder.getCtaText() : "Learn More");
        callToActionView.setTextColor(Color.WHITE);
        callToActionView.setSingleLine();
        callToActionView.setEllipsize(TextUtils.TruncateAt.END);
        callToActionView.setTextSize(10f);
        callToActionView.setId(actionResId);

        // An 80 x 24 dp button anchored right and centred vertically. Title and description stop
        // at its left edge through LEFT_OF actionResId.
        LayoutParams ctaLayoutParams = new LayoutParams(CommonUtil.dp2px(context, 80), CommonUtil.dp2px(context, 24));
        ctaLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        ctaLayoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ctaLayoutParams.setMargins(0, 0, CommonUtil.dp2px(context, 5), 0);

        if (isTimeOut) return;


        mediaContainer.addView(callToActionView, ctaLayoutParams);
        //adView
        TextView adView = new TextView(context);
        adView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        adView.setTextColor(Color.rgb(180, 180, 180));
        adView.setTextSize(10f);
        adView.setText("AD");
        adView.setPadding(5, 0, 5, 0);

        // Added after the button, so where the two overlap at the bottom-right the AD label draws
        // on top.
        LayoutParams adViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adViewLayout.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adViewLayout.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        adViewLayout.setMargins(0, 0, 5, 5);

        if (isTimeOut) return;

        mediaContainer.addView(adView, adViewLayout);

        //title
        TextView titleView;
        // Builder title and description views are reused here but not written back into the
        // builder; only the fields keep them.
        if (builder.getTitleView() != null)
            titleView = builder.getTitleView();
        else
            titleView = new TextView(context);

        this.titleView = titleView;

        titleView.setText(!TextUtils.isEmpty(builder.getTitle()) ? builder.getTitle() : "");
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(14f);
        titleView.setTextColor(Color.argb(180, 0, 0, 0));
        titleView.setId(titleResId);

        // The title sits at the top of the row and the description at the bottom. Both are bounded
        // by the media view on the left and the button on the right, and single-line with end
        // ellipsis keeps long text from wrapping.
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, mediaViewResId);
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, actionResId);
        titleLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
        titleLayoutParams.setMargins(CommonUtil.dp2px(context, 5), CommonUtil.dp2px(context, 2), CommonUtil.dp2px(context, 5), 0);

        if (isTimeOut) return;

        mediaContainer.addView(titleView, titleLayoutParams);


        //desc
        TextView descView;
        if (builder.getDescView() != null)
            descView = builder.getDescView();
        else
            descView = new TextView(context);
        this.descView = descView;

        descView.setText(!TextUtils.isEmpty(builder.getDesc()) ? builder.getDesc() : "");
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(12f);
        descView.setTextColor(Color.argb(120, 0, 0, 0));
        descView.setId(descResId);

        LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.addRule(RelativeLayout.RIGHT_OF, mediaViewResId);
        descLayoutParams.addRule(RelativeLayout.LEFT_OF, actionResId);
        descLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        descLayoutParams.setMargins(CommonUtil.dp2px(context, 5), 0, CommonUtil.dp2px(context, 5), CommonUtil.dp2px(context, 2));

        if (isTimeOut) return;

        mediaContainer.addView(descView, descLayoutParams);

        // The old layout is removed and rootView attached in one step, so this view never shows a
        // half-built tree.
        this.removeAllViews();
        LayoutParams rootViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(rootView, rootViewLayoutParams);

        // Success is reported only when bannerType is DATA_TYPE. A strip rebuilt by collasp() from
        // the expanded layout, which needs another bannerType, fires no second success.
        if (onRenderCallback != null && builder.getBannerType() == NativeAdBuilder.DATA_TYPE) {
            onRenderCallback.onRenderSuccess(this);
        }
    }

    /**
     * Builds the expanded layout. It has the same ad-choice row above a 400dp area with centred
     * media, a large title, a description, a full-width call-to-action near the bottom and a close
     * button that calls collasp(). Default views made here are stored back into the builder, so
     * collasp() can detach them and the strip can reuse them. It also creates empty feedback,
     * sponsored, warning, icon and price views and hands them to the builder.
     */
    private void renderCollaspBannerLayout() {
        // Cleared so that collasp() acts on this layout.
        isCollasp = false;
        if (builder.getNativeAdLayout() == null || builder.getMediaView() == null || isTimeOut) {
            if (onRenderCallback != null) {
                onRenderCallback.onRenderFail("信息流素材缺失，无法渲染");
                return;
            }
        }

        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(Color.WHITE);
        ViewGroup nativeAdLayout = builder.getNativeAdLayout();
        LayoutParams baseLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.addView(nativeAdLayout, baseLayoutParams);

        // Stored in the field, unlike in the other layouts, because collasp() clears this
        // container.
        if (nativeAdLayout instanceof RelativeLayout) {
            nativeContainer = (RelativeLayout) nativeAdLayout;
        } else {
            nativeContainer = new RelativeLayout(context);
            nativeAdLayout.addView(nativeContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        //adChoiceContainer
        RelativeLayout adChoiceContainer = new RelativeLayout(context);

        adChoiceContainer.setId(adchoiceContainerResId);

        LayoutParams adChoiceLayout;

        if (builder.getIconView() == null && builder.getAdOptionsView() == null) {
            adChoiceLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        } else {
            adChoiceLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (builder.getAdOptionsView() != null) {
                LayoutParams adChoiceViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adChoiceViewParams.addRule(ALIGN_PARENT_LEFT, -1);
                adChoiceViewParams.setMargins(5, 0, 0, 0);
                adChoiceContainer.addView(builder.getAdOptionsView(), adChoiceViewParams);
            }
            if (builder.getIconView() != null) {
                LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                iconViewParams.addRule(ALIGN_PARENT_RIGHT, -1);
                iconViewParams.setMargins(0, 0, 5, 0);

                adChoiceContainer.addView(builder.getIconView(), iconViewParams);
            }
        }

        adChoiceLayout.addRule(ALIGN_PARENT_TOP, -1);

        nativeContainer.addView(adChoiceContainer, adChoiceLayout);

        //mediaContainer
        RelativeLayout mediaContainer = new RelativeLayout(context);

        // A fixed 400dp area; every element below is placed inside it.
        LayoutParams mediaContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 400));
        mediaContainerParams.addRule(RelativeLayout.BELOW, adchoiceContainerResId);

        nativeContainer.addView(mediaContainer, mediaContainerParams);

        if (isTimeOut) return;

        //mediaView
        MediaSize mediaSize = getMediaSize();

        LayoutParams mediaViewParams = new LayoutParams(mediaSize.getW(), mediaSize.getH());
        // Centred horizontally, 10dp below the area's top. The title anchors BELOW this id.
        mediaViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        mediaViewParams.topMargin = CommonUtil.dp2px(context, 10);

        builder.getMediaView().setId(mediaViewResId);

        if (isTimeOut) return;

        mediaContainer.addView(builder.getMediaView(), mediaViewParams);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.BLACK);
        gd.setCornerRadius(10);

        //callToAction
        TextView callToActionView;
        if (builder.getActionView() != null)
            callToActionView = (TextView) builder.getActionView();
        else {
            callToActionView = new TextView(context);

            // Stored in the builder so that collasp() detaches this same view and
            // renderBannerLayout reuses it instead of making another.
            builder.setActionView(callToActionView);
        }
        callToActionView.setBackground(gd);
        callToActionView.setGravity(Gravity.CENTER);
        callToActionView.setText(!TextUtils.isEmpty(builder.getCtaText()) ? builder.getCtaText() : "Leran More");
        callToActionView.setTextColor(Color.WHITE);
        callToActionView.setSingleLine();
        callToActionView.setEllipsize(TextUtils.TruncateAt.END);
        callToActionView.setTextSize(10f);
        callToActionView.setId(actionResId);

        // The button is the screen width minus 40dp wide and centred, so a screen-wide container
        // leaves 20dp on each side. It sits 20dp above the area's bottom.
        LayoutParams ctaLayoutParams = new LayoutParams(CommonUtil.getScreenWidth(context) -CommonUtil.dp2px(context, 40), CommonUtil.dp2px(context, 36));
        ctaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        ctaLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ctaLayoutParams.setMargins(0, 0, 0, CommonUtil.dp2px(context, 20));

        if (isTimeOut) return;

        mediaContainer.addView(callToActionView, ctaLayoutParams);
        //adView
        TextView adView = new TextView(context);
        adView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        adView.setTextColor(Color.rgb(180, 180, 180));
        adView.setTextSize(10f);
        adView.setText("AD");
        adView.setPadding(5, 0, 5, 0);

        LayoutParams adViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adViewLayout.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adViewLayout.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        adViewLayout.setMargins(0, 0, 5, 5);

        if (isTimeOut) return;

        mediaContainer.addView(adView, adViewLayout);

        //title
        TextView titleView;
        if (builder.getTitleView() != null)
            titleView = builder.getTitleView();
        else {
            titleView = new TextView(context);
            // Written back into the builder for the same reason as the action view.
            builder.setTitleView(titleView);
        }

        titleView.setText(!TextUtils.isEmpty(builder.getTitle()) ? builder.getTitle() : "");
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(30f);
        titleView.setTextColor(Color.argb(180, 0, 0, 0));
        titleView.setId(titleResId);

        // The 30sp title sits below the media, and the description sits 20dp below the title. Both
        // are centred horizontally.
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.BELOW, mediaViewResId);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        titleLayoutParams.setMargins(0, CommonUtil.dp2px(context, 30), 0, 0);

        if (isTimeOut) return;

        mediaContainer.addView(titleView, titleLayoutParams);


        //desc
        TextView descView;
        if (builder.getDescView() != null)
            descView = builder.getDescView();
        else {
            descView = new TextView(context);
            builder.setDescView(descView);
        }

        // The icon and price row further down anchors BELOW this id.
        descView.setId(descResId);

        descView.setText(!TextUtils.isEmpty(builder.getDesc()) ? builder.getDesc() : "");
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(12f);
        descView.setTextColor(Color.argb(120, 0, 0, 0));

        LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.addRule(RelativeLayout.BELOW, titleResId);
        descLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        descLayoutParams.setMargins(0, CommonUtil.dp2px(context, 20), 0, 0);

        if (isTimeOut) return;

        mediaContainer.addView(descView, descLayoutParams);

        //closeBtn
        int resId = ResourceUtils.getResourceId("drawable", "ic_ad_collasp");
        // The close button's drawable is looked up by name. When that lookup gives 0, the pass
        // stops here, so nothing from it is attached to this view and no callback fires.
        if (resId == 0) {
            return;
        }

        Drawable closeDrawable = context.getResources().getDrawable(resId);

        closeBtn = new Button(context);
        closeBtn.setBackgroundDrawable(closeDrawable);
        closeBtn.setPadding(0, 0, 0, 0);

        // Both listeners call collasp(), which ignores repeated calls once the strip is shown.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log(" 点击折叠广告");
                collasp();
            }
        });

        // Returns true, so it consumes every touch on the button, and collapses when the finger
        // lifts.
        closeBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    log(" 点击折叠广告");
                    collasp();
                }

                return true;
            }
        });

        LayoutParams closeLayout = new LayoutParams(CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 20));
        // Tablets get a 30dp button instead of 20dp. Either size sits 20dp from the top and right
        // edges.
        if (DevicesUtils.isTablet(context)) {
            closeLayout = new LayoutParams(CommonUtil.dp2px(context, 30), CommonUtil.dp2px(context, 30));
        }

        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeLayout.setMargins(0, CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 20), 0);
        mediaContainer.addView(closeBtn, closeLayout);

        //feedBack
        ImageView feedBackView = new ImageView(context);
        // The feedback icon has fixed id 1000 and no placement rules, so it sits at the area's
        // top-left, 5dp down.
        feedBackView.setId(1000);

        LayoutParams feedbackLayoutParams = new LayoutParams(CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 20));
        feedbackLayoutParams.topMargin = CommonUtil.dp2px(context, 5);

        mediaContainer.addView(feedBackView, feedbackLayoutParams);

        // Handed to the builder empty, where getFeedbackView() returns it.
        builder.setFeedbackView(feedBackView);

        //sponsoredView
        TextView sponsoredView = new TextView(context);
        sponsoredView.setTextSize(12f);

        // The sponsored and warning texts span the width and are placed only by their top margins,
        // 30dp and 50dp.
        LayoutParams sponsoredViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sponsoredViewLayout.topMargin = CommonUtil.dp2px(context, 30);
        mediaContainer.addView(sponsoredView, sponsoredViewLayout);

        builder.setSponsoredView(sponsoredView);

        //warningText
        TextView warningText = new TextView(context);
        warningText.setTextColor(12);
        LayoutParams warningTextLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        warningTextLayout.topMargin = CommonUtil.dp2px(context, 50);
        mediaContainer.addView(warningText, warningTextLayout);

        builder.setWarningText(warningText);

        //iconView && priceView
        ImageView iconView = new ImageView(context);
        TextView priceView = new TextView(context);

        // A horizontal row with a 32dp square icon and a price text padded 12dp from it, placed
        // 10dp below the description.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(iconView, new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 32), CommonUtil.dp2px(context,32)));
        priceView.setPadding(CommonUtil.dp2px(context, 12), 0, 0, 0);
        linearLayout.addView(priceView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = CommonUtil.dp2px(context, 10);
        linearLayoutParams.addRule(RelativeLayout.BELOW, descResId);

        mediaContainer.addView(linearLayout, linearLayoutParams);

        // This replaces the builder's icon view. From now on getIconView() returns this ImageView,
        // and a later renderBannerLayout puts it on the right of the top row.
        builder.setIconView(iconView);
        builder.setPriceText(priceView);

        this.removeAllViews();
        LayoutParams rootViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(rootView, rootViewLayoutParams);

        // Unlike the strip, success is reported whatever the bannerType.
        if (onRenderCallback != null) {
            onRenderCallback.onRenderSuccess(this);
        }
    }

    /**
     * Downloads the media image through the Volley request queue, then builds the layout from it
     * in the response callback; render() returns before the image arrives. When a callback is
     * registered, an empty URL reports failure instead.
     */
    private void renderDataBanner() {
        mSingleton = VolleySingleton.getInstance(UserApp.curApp());
        String url = builder.getMediaUrl();

        if (TextUtils.isEmpty(url)) {
            if (onRenderCallback != null) {
                onRenderCallback.onRenderFail("mediaUrl is empty");
                return;
            }
        }

        // The bitmap is requested within 100dp x 56dp with FIT_XY scaling and decoded as RGB_565,
        // which has no alpha channel.
        mMediaRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // A response that arrives after setTimeOut() is dropped without any callback.
                if (isTimeOut) return;

                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(response);

                // The downloaded image becomes the builder's media view and main drawable.
                // UNSPECIFIC with FIX_H makes getMediaSize pin the height to 56dp and scale the
                // width by the image's aspect. For example, an image twice as wide as tall at 56dp
                // = 112 px gives about 224 x 112.
                builder.setMediaView(imageView);
                builder.setMediaLayoutType(NativeAdBuilder.MEDIA_TYPE_UNSPECIFIC);
                builder.setFixType(NativeAdBuilder.FIX_H);
                builder.setMainDrawable(imageView.getDrawable());

                // The layout follows bannerType the same way render() does for DATA_VIEW_TYPE.
                if (builder.getBannerType() != NativeAdBuilder.DATA_TYPE) {
                    renderCollaspBannerLayout();
                } else {
                    renderBannerLayout();
                }
            }
        }, CommonUtil.dp2px(context, 100), CommonUtil.dp2px(context, 56), ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (onRenderCallback != null)
                    onRenderCallback.onRenderFail("mediaView请求失败");
            }
        }) {
            @Override
            public String getBizName() {
                return "";
            }
        };

        // Allows up to three attempts in total, the first with a 2500 ms timeout.
        mMediaRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                2,
                1.0F));

        mSingleton.addToRequestQueue(mMediaRequest);
    }

    /**
     * Builds the strip's shape with empty placeholders instead of builder views: FrameLayout slots
     * for the ad choices and the media, an ImageView icon, and text views with no text. Only
     * nativeAdLayout is required. Callers can find the slots through the id getters and the text
     * views through getTitleView(), getDescView() and getCallToActionView().
     */
    private void renderTemplateBannerLayout() {
        if (builder.getNativeAdLayout() == null || isTimeOut) {
            if (onRenderCallback != null) {
                onRenderCallback.onRenderFail("信息流素材缺失，无法渲染");
                return;
            }
        }

        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(Color.WHITE);
        ViewGroup nativeAdLayout = builder.getNativeAdLayout();
        LayoutParams baseLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.addView(nativeAdLayout, baseLayoutParams);

        RelativeLayout nativeContainer;
        if (nativeAdLayout instanceof RelativeLayout) {
            nativeContainer = (RelativeLayout) nativeAdLayout;
        } else {
            nativeContainer = new RelativeLayout(context);
            nativeAdLayout.addView(nativeContainer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        //adChoiceContainer
        RelativeLayout adChoiceContainer = new RelativeLayout(context);
        adChoiceContainer.setId(adchoiceContainerResId);

        // This row always wraps its content, with no 1 px fallback, because it always holds the
        // FrameLayout slot.
        LayoutParams adChoiceLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        adChoiceLayout.addRule(ALIGN_PARENT_TOP, -1);

        FrameLayout adChoiceView = new FrameLayout(context);
        adChoiceView.setId(adchoiceViewResId);

        LayoutParams adChoiceViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adChoiceViewParams.addRule(ALIGN_PARENT_LEFT, -1);
        adChoiceViewParams.setMargins(5, 0, 0, 0);

        adChoiceContainer.addView(adChoiceView, adChoiceViewParams);

        nativeContainer.addView(adChoiceContainer, adChoiceLayout);

        //mediaContainer
        RelativeLayout mediaContainer = new RelativeLayout(context);

        LayoutParams mediaContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 56));
        mediaContainerParams.addRule(RelativeLayout.BELOW, adchoiceContainerResId);

        nativeContainer.addView(mediaContainer, mediaContainerParams);

        if (isTimeOut) return;

        //mediaView
        MediaSize mediaSize = getMediaSize();

        // The size still comes from the builder's media settings even though the slot is an empty
        // FrameLayout. With the defaults (UNSPECIFIC and no main drawable), it wraps its content.
        LayoutParams mediaViewParams = new LayoutParams(mediaSize.getW(), mediaSize.getH());
        mediaViewParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        mediaViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        FrameLayout mediaView = new FrameLayout(context);
        mediaView.setId(mediaViewResId);
        if (isTimeOut) return;

        mediaContainer.addView(mediaView, mediaViewParams);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.BLACK);
        gd.setCornerRadius(10);

        //callToAction
        TextView callToActionView = new TextView(context);
        callToActionView.setId(actionResId);
        callToActionView.setBackground(gd);
        callToActionView.setGravity(Gravity.CENTER);
        callToActionView.setTextColor(Color.WHITE);
        callToActionView.setSingleLine();
        callToActionView.setEllipsize(TextUtils.TruncateAt.END);
        callToActionView.setTextSize(10f);

        this.callToActionView = callToActionView;

        LayoutParams ctaLayoutParams = new LayoutParams(CommonUtil.dp2px(context, 80), CommonUtil.dp2px(context, 24));
        ctaLayoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        ctaLayoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ctaLayoutParams.setMargins(0, 0, CommonUtil.dp2px(context, 5), 0);

        if (isTimeOut) return;

        mediaContainer.addView(callToActionView, ctaLayoutParams);
        //adView
        TextView adView = new TextView(context);
        adView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        adView.setTextColor(Color.rgb(180, 180, 180));
        adView.setTextSize(10f);
        adView.setText("AD");
        adView.setPadding(5, 0, 5, 0);

        LayoutParams adViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adViewLayout.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adViewLayout.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        adViewLayout.setMargins(0, 0, 5, 5);

        if (isTimeOut) return;

        mediaContainer.addView(adView, adViewLayout);

        // The 20dp icon sits 100dp from the right edge, left of the 80dp button and its 5dp
        // margin, with a 15dp gap. Title and description end at LEFT_OF this icon instead of the
        // button.
        LayoutParams iconViewLayout = new LayoutParams(CommonUtil.dp2px(context, 20), CommonUtil.dp2px(context, 20));
        ImageView iconView = new ImageView(context);
        iconView.setId(iconViewResId);
        iconViewLayout.addRule(ALIGN_PARENT_RIGHT, -1);
        iconViewLayout.addRule(CENTER_VERTICAL, -1);
        iconViewLayout.setMargins(0, 0, CommonUtil.dp2px(context, 100), 0);
        mediaContainer.addView(iconView, iconViewLayout);

        //title
        TextView titleView = new TextView(context);
        titleView.setId(titleResId);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(14f);
        titleView.setTextColor(Color.argb(180, 0, 0, 0));

        this.titleView = titleView;

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, mediaViewResId);
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, iconViewResId);
        titleLayoutParams.addRule(ALIGN_PARENT_TOP, -1);
        titleLayoutParams.setMargins(CommonUtil.dp2px(context, 5), CommonUtil.dp2px(context, 2), CommonUtil.dp2px(context, 5), 0);

        if (isTimeOut) return;

        mediaContainer.addView(titleView, titleLayoutParams);


        //desc
        TextView descView = new TextView(context);
        descView.setId(descResId);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(12f);
        descView.setTextColor(Color.argb(120, 0, 0, 0));

        this.descView = descView;

        LayoutParams descLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.addRule(RelativeLayout.RIGHT_OF, mediaViewResId);
        descLayoutParams.addRule(RelativeLayout.LEFT_OF, iconViewResId);
        descLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        descLayoutParams.setMargins(CommonUtil.dp2px(context, 5), 0, CommonUtil.dp2px(context, 5), CommonUtil.dp2px(context, 2));

        if (isTimeOut) return;

        mediaContainer.addView(descView, descLayoutParams);

        this.removeAllViews();
        LayoutParams rootViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(rootView, rootViewLayoutParams);

        // Success is reported whenever a callback is registered and no earlier check stopped the
        // pass.
        if (onRenderCallback != null) {
            onRenderCallback.onRenderSuccess(this);
        }
    }


    /**
     * These getters return the fixed ids the layouts assign, which work with findViewById on this
     * view.
     */
    public int getAdchoiceContainerResId() {
        return adchoiceContainerResId;
    }

    public int getAdchoiceViewResId() {
        return adchoiceViewResId;
    }

    public int getIconViewResId() {
        return iconViewResId;
    }

    public int getMediaViewResId() {
        return mediaViewResId;
    }

    public int getActionResId() {
        return actionResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDescResId() {
        return descResId;
    }

    /**
     * These hold the text views from the latest strip or template pass, or from the setters. They
     * are null until one of those fills them.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getCallToActionView() {
        return callToActionView;
    }

    /**
     * Switches from the expanded layout to the strip, and does nothing while the strip is shown.
     * Before any render isCollasp is false, so a call here builds the strip directly. It clears
     * the old trees and detaches every builder view and the close button from its parent, then
     * calls renderBannerLayout, which re-adds the builder views. The detaching must come first, or
     * re-adding a view that still has a parent throws.
     */
    public void collasp() {
        if (isCollasp) return;

        if (rootView != null)
            rootView.removeAllViews();

        if (nativeContainer != null)
            nativeContainer.removeAllViews();

        this.removeAllViews();

        // Each builder view is detached from whatever parent the expanded layout gave it. The
        // close button is detached too, but the strip does not add it again.
        if (builder.getNativeAdLayout() != null)
            removParentView(builder.getNativeAdLayout());
        if (builder.getAdOptionsView() != null)
            removParentView(builder.getAdOptionsView());
        if (builder.getIconView() != null)
            removParentView(builder.getIconView());
        if (builder.getMediaView() != null)
            removParentView(builder.getMediaView());
        if (builder.getActionView() != null)
            removParentView(builder.getActionView());
        if (builder.getTitleView() != null)
            removParentView(builder.getTitleView());
        if (builder.getDescView() != null)
            removParentView(builder.getDescView());
        if (closeBtn != null)
            removParentView(closeBtn);

        renderBannerLayout();

    }

    /**
     * Stores the callback first because every path reports through it. A renderType other than the
     * three constants does nothing and fires no callback. DATA_TYPE finishes later, once the image
     * downloads; the other two build synchronously.
     */
    public void render(RenderCallback callback) {
        int renderType = builder.getRenderType();

        log("render getBannerType " + builder.getBannerType());

        this.onRenderCallback = callback;

        switch (renderType) {
            case NativeAdBuilder.DATA_TYPE:
                renderDataBanner();
                break;
            case NativeAdBuilder.DATA_VIEW_TYPE:
                if (builder.getBannerType() != NativeAdBuilder.DATA_TYPE) {
                    renderCollaspBannerLayout();
                } else {
                    renderBannerLayout();
                }
                break;

            case NativeAdBuilder.TEMPLATE_VIEW_TYPE:
                renderTemplateBannerLayout();
                break;

        }
    }

    public void setCallToActionView(TextView callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setDescView(TextView descView) {
        this.descView = descView;
    }

    /**
     * There is no reset: the layout methods stop at their next check, and a pending image response
     * is discarded. A pass already past its last check still completes.
     */
    public void setTimeOut() {
        this.isTimeOut = true;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * onRenderSuccess receives this AdType with the built tree attached, and onRenderFail receives
     * a short message. A pass can also end with neither call, for instance when a timeout check
     * stops it.
     */
    public interface RenderCallback {
        public void onRenderSuccess(AdType adType);

        public void onRenderFail(String errdes);
    }

    /**
     * Width and height in pixels, or LayoutParams constants such as WRAP_CONTENT, passed straight
     * into the media view's LayoutParams.
     */
    public static class MediaSize {
        private int w;
        private int h;

        public MediaSize(int w, int h) {
            this.w = w;
            this.h = h;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }
    }

    /**
     * A mutable holder of the ad's strings, sizes and platform views. build() hands this same
     * instance to the AdType, and rendering writes views back into it (the media view, the text
     * views, the icon, feedback and others). A builder reused for a second AdType therefore
     * carries views from the first.
     */
    public static class NativeAdBuilder {
        //渲染模式
        public static final int DATA_TYPE = 0;
        public static final int DATA_VIEW_TYPE = 1;
        public static final int TEMPLATE_VIEW_TYPE = 2;
        //MediaView 显示大小模式
        public static final int MEDIA_TYPE_UNSPECIFIC = 0;
        public static final int MEDIA_TYPE_EXACT = 1;
        public static final int MEDIA_TYPE_DIMENSION = 2;
        public static final int MEDIA_TYPE_RATIO = 3;
        //WRAP_CONTENT 计算时重要字段
        public static final int FIX_W = 1;
        public static final int FIX_H = 2;
        /**
         * fixType defaults to FIX_W. mediaLayoutType and renderType start at 0, which is
         * MEDIA_TYPE_UNSPECIFIC and DATA_TYPE.
         */
        private int fixType = FIX_W;
        private String ctaText;
        private Drawable mainDrawable;
        private String iconUrl;
        private String mediaUrl;
        private String desc;
        private String title;
        private int mediaLayoutType;
        private View actionView;
        private View adOptionsView;
        private View iconView;
        private View mediaView;
        private ViewGroup nativeAdLayout;
        /**
         * Media sizes are pixels used unchanged in LayoutParams; ratio is width divided by height.
         */
        private int mediaW;
        private int mediaH;
        private float ratio;
        private int renderType;
        private TextView titleView;
        private TextView descView;
        /**
         * DATA_TYPE also serves as a bannerType value, where it selects the compact strip. Any
         * other value selects the expanded layout.
         */
        private int bannerType = DATA_TYPE;
        private ImageView feedbackView;
        private TextView sponsoredView;
        private TextView priceText;
        private TextView warningText;

        public NativeAdBuilder() {
        }

        /**
         * Each call creates a new AdType bound to this builder. Nothing is built until render() is
         * called on it.
         */
        public AdType build(Context context) {
            return new AdType(context, this);
        }

        public View getActionView() {
            return actionView;
        }

        public View getAdOptionsView() {
            return adOptionsView;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getCtaText() {
            return ctaText;
        }

        public String getDesc() {
            return desc;
        }

        public TextView getDescView() {
            return descView;
        }

        public ImageView getFeedbackView() {
            return feedbackView;
        }

        public int getFixType() {
            return fixType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public View getIconView() {
            return iconView;
        }

        public Drawable getMainDrawable() {
            return mainDrawable;
        }

        public int getMediaH() {
            return mediaH;
        }

        public int getMediaLayoutType() {
            return mediaLayoutType;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public View getMediaView() {
            return mediaView;
        }

        public int getMediaW() {
            return mediaW;
        }

        public ViewGroup getNativeAdLayout() {
            return nativeAdLayout;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public float getRatio() {
            return ratio;
        }

        public int getRenderType() {
            return renderType;
        }

        public TextView getSponsoredView() {
            return sponsoredView;
        }

        public String getTitle() {
            return title;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getWarningText() {
            return warningText;
        }

        public NativeAdBuilder setActionView(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public NativeAdBuilder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        public NativeAdBuilder setBannerType(int bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public NativeAdBuilder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public NativeAdBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public NativeAdBuilder setDescView(TextView descView) {
            this.descView = descView;
            return this;
        }

        /**
         * These void setters, unlike the chainable ones, are the ones renderCollaspBannerLayout
         * fills with its empty views.
         */
        public void setFeedbackView(ImageView feedbackView) {
            this.feedbackView = feedbackView;
        }

        public NativeAdBuilder setFixType(int fixType) {
            this.fixType = fixType;
            return this;
        }

        public NativeAdBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * The expanded layout also replaces this with its own empty ImageView.
         */
        public NativeAdBuilder setIconView(View iconView) {
            this.iconView = iconView;
            return this;
        }

        public NativeAdBuilder setMainDrawable(Drawable mainDrawable) {
            this.mainDrawable = mainDrawable;
            return this;
        }

        public NativeAdBuilder setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return this;
        }

        public NativeAdBuilder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        public NativeAdBuilder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        /**
         * renderDataBanner replaces this with an ImageView showing the downloaded image.
         */
        public NativeAdBuilder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public NativeAdBuilder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public NativeAdBuilder setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public void setPriceText(TextView priceText) {
            this.priceText = priceText;
        }

        public NativeAdBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public NativeAdBuilder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public void setSponsoredView(TextView sponsoredView) {
            this.sponsoredView = sponsoredView;
        }

        public NativeAdBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NativeAdBuilder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public void setWarningText(TextView warningText) {
            this.warningText = warningText;
        }
    }
}
