/*
 * Loads a Bigo native ad and shows it as an interstitial overlay built by hand on the host
 * activity. startRequestAd reads the app id and slot id from the config, starts the SDK through
 * BigoSdkManager and loads inside the init callback. The shared listener stores the ad, forwards
 * impressions and clicks, and reports success; in bidding mode it reports a price scaled down by
 * 1000. startShowAd and renderInterView add a dimmed full-screen layer holding a white card with a
 * countdown, title, media, body, call-to-action and an "AD" label. The close button removes the
 * layer, destroys the ad and reports the close. receiveBidResult sends win or loss back to the
 * ad's bid object.
 */
package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.value.AppLogger;
import ads.value.ConsentManager;
import app.util.CommonUtil;
import config.AdPlatConfig;
import config.AdzConfig3;
import listener.AdAdapterListener;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

public class BigoNativeInterAdapter extends BaseInterstitialAdapter {
    public static final int ADPLAT_ID = 238;
    public static final int ADPLAT_C2S_ID = 239;

    /**
     * Set only in the load callback and cleared by onFinishClearCache; isLoaded, startShowAd and
     * the rendered views all read it.
     */
    private NativeAd mNativeAd;
    private TextView countdownView;
    private Handler handler;
    /**
     * Seconds shown in the countdown badge, decremented by the handler loop; this class never sets
     * it back to 5, so a later render in the same instance starts from the value left before.
     */
    private int countdown = 5;

    public BigoNativeInterAdapter(Context ctx, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener adapterListener) {
        super(ctx, adzConfig, adPlatConfig, adapterListener);
    }

    /**
     * The tag depends on isBidding, so bidding and non-bidding logs from the same platform id can
     * be told apart.
     */
    private void log(String msg) {
        String tag = "Bigo NativeInter ";
        if (isBidding()) {
            tag = "Bigo C2S NativeInter ";
        }
        AppLogger.LogDByDebug(adPlatConfig.platId + "------" + tag + msg);
    }

    /**
     * One callback object for every load from this adapter; it is the only place that reports
     * request success or failure after startRequestAd returns.
     */
    public AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>() {
        @Override
        public void onError(@NonNull AdError error) {
            log("onError : " + error.getMessage());
            // Results that arrive after the timeout or while the activity is finishing are dropped
            // without any notify call; ctx must be an Activity, since it is cast without a check.
            if(isTimeOut||ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            notifyRequestAdFail("onError");
        }

        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            if(isTimeOut||ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            if (nativeAd == null) {
                notifyRequestAdFail("nativeAd null");
                return;
            }
            log("onAdLoaded");
            // The ad is stored before the bidding check, so isLoaded can be true even when the
            // request is then reported as failed for a missing price.
            mNativeAd = nativeAd;
            // 获取nativeAd对应的creativeID。
            String creativeID = nativeAd.getCreativeId();
            log("creativeId:"+creativeID);
            setCreativeId(creativeID);
            // Only impression and click reach the base class; open, close and error are just
            // logged, and the close is reported by the overlay's own close button.
            mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdImpression() {
                    log("onAdImpression ");
                    notifyShowAd();
                }

                @Override
                public void onAdClicked() {
                    log("onAdClicked ");
                    notifyClickAd();
                }

                @Override
                public void onAdOpened() {
                    log("onAdOpened ");

                }

                @Override
                public void onAdClosed() {
                    log("onAdClosed ");

                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    log("onAdError "+adError.getMessage());

                }
            });
            if(isBidding()){
                // The SDK price is divided by 1000 before it is reported; for example 2500 becomes
                // 2.5. A missing bid or a price of zero or less fails the request.
                if(mNativeAd.getBid()!=null&&mNativeAd.getBid().getPrice()>0){
                    double price = mNativeAd.getBid().getPrice();
                    price /= 1000;
                    notifyRequestAdSuccess(price);
                }else {
                    notifyRequestAdFail("bidding price null");
                }
            }else {
                notifyRequestAdSuccess();
            }
        }
    };


    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals must hold "appId,slotId"; for example "abc,123" gives app id "abc" and slot
        // "123". With fewer than two parts nothing is requested, and any parts after the second
        // are ignored.
        String[] sKey = adPlatConfig.adIdVals.split(",");
        if (sKey.length < 2)
            return false;
        String appId = sKey[0];
        String mPid = sKey[1];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(appId) || mPid == null || ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // The load runs only after init succeeds; on init failure this method reports nothing, so
        // no failure reaches the listener from here.
        BigoSdkManager.getInstance().initSDK(ctx, appId, new BaseInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object value) {
                NativeAdRequest request = new NativeAdRequest.Builder().withSlotId(mPid).build();
                NativeAdLoader nativeLoader = new NativeAdLoader.Builder().withAdLoadListener(listener).build();
                nativeLoader.loadAd(request);
            }

            @Override
            public void onInitFail(Object val) {
                log("初始化失败");
            }
        });
        // True only means the request was started; the outcome comes later through the listener.
        return true;
    }

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded, even though it is still held until
        // onFinishClearCache.
        return null != mNativeAd&&!mNativeAd.isExpired();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if ( ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd == null || mNativeAd.isExpired()) return;
                renderInterView();
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        if (null != mNativeAd) {
            // Destroying before clearing the field keeps isLoaded false afterwards; the close
            // button also calls this.
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String currencyType, Map<String, Object> lossMap) {
        super.receiveBidResult(isWin, secondPrice, currencyType, lossMap);
        if (isBidding() && mNativeAd != null && mNativeAd.getBid() != null) {
            AdBid bid = mNativeAd.getBid();
            if (isWin) {
                bid.notifyWin(0, "");
            } else {
                bid.notifyLoss(secondPrice * 1000, "", 101);
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Unlike the other callbacks, a timeout ends the adapter through finish().
        finish();
    }

    /**
     * Checks timeout and activity state again, then queues the build on the UI thread, so it runs
     * after the runnable that called it has finished.
     */
    private void renderInterView() {
        if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("getCreativeType " + mNativeAd.getCreativeType());
                log("getTitle " + mNativeAd.getTitle());
                log("getDescription " + mNativeAd.getDescription());
                log("getCallToAction " + mNativeAd.getCallToAction());
                log("getAdvertiser " + mNativeAd.getAdvertiser());
                log("getWarning " + mNativeAd.getWarning());
                log("hasIcon " + mNativeAd.hasIcon());

                 // The handler is created on the UI thread and is bound to its looper, so the
                 // countdown steps also run on the UI thread.
                 handler = new Handler();
                final RelativeLayout rootView = new RelativeLayout(ctx); // 新的界面布局
                RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rootView.setBackgroundColor(Color.argb(180, 30, 30, 30)); //透明黑色背景
                // Consuming every touch keeps taps from reaching the activity content under the
                // overlay.
                rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                ((Activity) ctx).addContentView(rootView, rlLayoutParams);

                final RelativeLayout contentView = new RelativeLayout(ctx); // 新的界面布局
                // The card is 90% of the screen width in portrait and a third in landscape; for
                // example 1080 px gives 972 px, and 2400 px in landscape gives 800 px.
                int cw = CommonUtil.getScreenWidth(ctx) * 9 / 10;
                Configuration cf = ctx.getResources().getConfiguration(); //获取设置的配置信息
                if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    cw = CommonUtil.getScreenWidth(ctx) / 3;
                }
                contentView.setBackgroundColor(Color.WHITE); //白色背景
                RelativeLayout.LayoutParams rlLayoutParams2 = new RelativeLayout.LayoutParams(cw, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rootView.addView(contentView, rlLayoutParams2);

                // The close button image comes from ConsentManager; its click is the only path in
                // this class that removes the overlay and reports the close.
                ImageView close = ConsentManager.getInstance().getGoogleBt(ctx, false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        log("closeButton onClick");
                        // After the first click the layer has no parent, so further clicks do
                        // nothing and the close is reported only once.
                        if (rootView.getParent() != null) {
                            rootView.removeAllViews();
                            ((ViewGroup) rootView.getParent()).removeView(rootView);
                            log("onClose");
                            onFinishClearCache();
                            notifyCloseAd();
                        }
                    }
                });
                // The close button is a 20dp square pinned to the card's top-right corner with a
                // 10dp inset.
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(CommonUtil.dp2px(ctx, 20), CommonUtil.dp2px(ctx, 20));
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                closeParams.setMargins(0, CommonUtil.dp2px(ctx, 10), CommonUtil.dp2px(ctx, 10), 0);
                contentView.addView(close, closeParams);

                // 创建 TextView 实例countdownView
                 countdownView = new TextView(ctx);
                // Ids 99 to 103 are what the BELOW rules refer to, so each view must keep a
                // distinct id inside contentView for the stacking to work.
                countdownView.setId(99);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setGravity(Gravity.CENTER);
                countdownView.setTextColor(Color.WHITE);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.GRAY);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtil.dp2px(ctx, 20), CommonUtil.dp2px(ctx, 20));
                params.setMargins(CommonUtil.dp2px(ctx, 10), CommonUtil.dp2px(ctx, 10), 0, 0);
                countdownView.setBackground(shape);
                countdownView.setLayoutParams(params);
                contentView.addView(countdownView);

                // 使用 Handler 实现倒计时逻辑
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdown();

                        if (countdown >= 0) {
                            handler.postDelayed(this, 1000);
                            countdown--;
                        }
                    }
                }, 0);

                final TextView titleView = new TextView(ctx);
                titleView.setId(100);
                titleView.setTag(2);
                // A missing or empty title shows as blank.
                titleView.setText(!TextUtils.isEmpty(mNativeAd.getTitle())?mNativeAd.getTitle():"");
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.argb(180, 0, 0, 0));
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleLayoutParams.addRule(RelativeLayout.BELOW,countdownView.getId());
                titleLayoutParams.setMargins(CommonUtil.dp2px(ctx, 10), CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 10), 0);
                contentView.addView(titleView, titleLayoutParams);

                final MediaView mediaView = new MediaView(ctx);
                mediaView.setId(101);
                // The media area is three quarters of the screen width tall in portrait, for
                // example 810 px on a 1080 px screen, and half the screen height in landscape.
                int showHeight = CommonUtil.getScreenWidth(ctx) * 3 / 4;
                if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 当前为横屏
                    showHeight = CommonUtil.getScreenHeight(ctx) / 2;
                }
                RelativeLayout.LayoutParams mediaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, showHeight);
                mediaLayoutParams.setMargins(CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 8), 0);
                mediaLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
                contentView.addView(mediaView, mediaLayoutParams);


                final TextView bodyView = new TextView(ctx);
                bodyView.setId(102);
                bodyView.setTag(6);
                // When the description is empty, the body repeats the title.
                bodyView.setText(!TextUtils.isEmpty(mNativeAd.getDescription())?mNativeAd.getDescription():mNativeAd.getTitle());
                bodyView.setTextSize(14);
                bodyView.setTextColor(Color.argb(120, 0, 0, 0));
                RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                descLayoutParams.setMargins(CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 8), 0);
                descLayoutParams.addRule(RelativeLayout.BELOW, mediaView.getId());
                contentView.addView(bodyView, descLayoutParams);

                final TextView ctaView = new TextView(ctx);
                ctaView.setId(103);
                ctaView.setTag(7);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.BLACK);
                bg.setCornerRadius(10F);
                ctaView.setBackground(bg);
                ctaView.setGravity(Gravity.CENTER);
                // Falls back to "install" when the ad has no call-to-action text.
                ctaView.setText(!TextUtils.isEmpty(mNativeAd.getCallToAction())?mNativeAd.getCallToAction():"install");
                ctaView.setTextColor(Color.WHITE);
                ctaView.setSingleLine();
                ctaView.setEllipsize(TextUtils.TruncateAt.END);
                ctaView.setTextSize(16);
                RelativeLayout.LayoutParams ctaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(ctx, 30));
                ctaLayoutParams.setMargins(CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 8), 0);
                ctaLayoutParams.addRule(RelativeLayout.BELOW, bodyView.getId());
                ctaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                contentView.addView(ctaView, ctaLayoutParams);

                // The "AD" label sits under the call-to-action, aligned right, and is not
                // registered as clickable.
                TextView adView = new TextView(ctx);
                adView.setBackgroundColor(Color.argb(180, 30, 30, 30));
                adView.setTextColor(Color.rgb(180, 180, 180));
                adView.setTextSize(10);
                adView.setText("AD");
                adView.setPadding(5, 0, 5, 0);
                RelativeLayout.LayoutParams adLLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adLLayoutParams.addRule(RelativeLayout.BELOW, ctaView.getId());
                adLLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                adLLayoutParams.setMargins(0, CommonUtil.dp2px(ctx, 8), CommonUtil.dp2px(ctx, 5), CommonUtil.dp2px(ctx, 5));
                contentView.addView(adView, adLLayoutParams);


                // Only the title, body and call-to-action are passed as clickable; the media view
                // goes in its own argument, and the two null arguments leave those slots unset.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(bodyView);
                clickableViews.add(ctaView);
                mNativeAd.registerViewForInteraction(contentView,mediaView,null,null,clickableViews); // 注册nativeAd 覆盖渲染
            }
        });
    }

    /**
     * Writes the current value, then hides the badge once it reaches 0 or below; the null check
     * covers a call made before the badge exists.
     */
    private void updateCountdown() {
        if (countdownView != null) {
            countdownView.setText(String.valueOf(countdown));
            if (countdown <= 0) {
                countdownView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
