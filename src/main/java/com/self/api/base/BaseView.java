package com.self.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.google.gson.Gson;

import java.util.List;

import core.AdEventListener;
import core.AppLog;
import core.EventReporter;
import model.AdData;
import model.IconItem;

/**
 * 自有 API 广告视图的基类：创建时向 API 广告服务请求该 API 平台、广告位、渠道的广告，按返回的素材交给子类
 * （图片 addImages，视频 doVideo，图标 receiveIconAdsData），提供关闭按钮、广告标识，展示、点击、关闭时上报并通知使用者
 */
public class BaseView extends RelativeLayout {

    private static final String TAG = "SelfApi-BaseView";
    private static final int CLOSE_BUTTON_DP = 28;

    public enum AdStatus {
        RequestSuccess,
        RequestFail,
        ClickAPI,
        Complete
    }

    public enum CloseButtomType {
        CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW,
        CLOSEBUTTONTYPE_NORMAL_OUT_ADVIEW
    }

    protected Context ctx;
    protected RelativeLayout rootView;
    protected AdData data = new AdData();
    protected int mApiID;
    protected String mLocationID;
    protected String positionType;
    protected VolleySingleton volleySingleton;
    protected OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setAdStatus(AdStatus.ClickAPI, "");
            }
            return true;
        }
    };

    private final AdEventListener adListener;

    public BaseView(Context context, String adapterType, int apiID, String ppos, String cid, AdEventListener listener) {
        super(context);
        ctx = context;
        positionType = adapterType;
        mApiID = apiID;
        mLocationID = ppos;
        adListener = listener;
        volleySingleton = VolleySingleton.getInstance(context);
        rootView = new RelativeLayout(context);
        addRootView(rootView);
        String url = Uri.parse(HostConstants.API.getHost(EventReporter.API_HOST) + "/AdsApiServ/ad.do").buildUpon()
                .appendQueryParameter("apiId", String.valueOf(apiID)).appendQueryParameter("ppos", ppos)
                .appendQueryParameter("cid", cid).appendQueryParameter("type", adapterType).toString();
        volleySingleton.addToRequestQueue(new StringRequest(url, this::onAdResponse,
                error -> setAdStatus(AdStatus.RequestFail, "request failed " + error)));
    }

    /**
     * 服务返回空时没有广告（no fill）
     */
    private void onAdResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            setAdStatus(AdStatus.RequestFail, "no fill");
            return;
        }
        data = new Gson().fromJson(response, AdData.class);
        if (!data.icons.isEmpty()) {
            receiveIconAdsData(data.icons);
        } else if (data.getIsVideoAd()) {
            doVideo();
        } else {
            volleySingleton.addToRequestQueue(new ImageRequest(data.img, this::addImages, 0, 0, Bitmap.Config.ARGB_8888,
                    error -> setAdStatus(AdStatus.RequestFail, "image failed " + error)));
        }
    }

    public void setAdStatus(AdStatus status) {
        setAdStatus(status, "");
    }

    public void setAdStatus(AdStatus status, String msg) {
        AppLog.LogD(TAG, positionType + " " + mApiID + " " + status + " " + msg);
        switch (status) {
            case RequestSuccess:
                adListener.onReceiveAdSuccess(this);
                break;
            case RequestFail:
                adListener.onReceiveAdFailed(this, msg);
                break;
            case ClickAPI:
                EventReporter.getInstance().reportEvent("click", positionType, mApiID, mLocationID);
                if (!data.getIsVideoAd() && !TextUtils.isEmpty(data.url)) { // a video ad's player opens its own link
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                adListener.onClickAd(this);
                break;
            case Complete:
                EventReporter.getInstance().reportEvent("complete", positionType, mApiID, mLocationID);
                break;
        }
    }

    public void addRootView(RelativeLayout r) {
        addView(r, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 图片素材已下载：子类放好图片后以 null 调用，表示广告就绪
     */
    public void addImages(Bitmap imgBitmap) {
        setAdStatus(AdStatus.RequestSuccess);
    }

    public void doImageTxt(Bitmap bitmap) {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support image and text ads");
    }

    public void doTxt() {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support text ads");
    }

    public void doVideo() {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support video ads");
    }

    public void receiveIconAdsData(List<IconItem> iconItems) {
        setAdStatus(AdStatus.RequestFail, positionType + " does not support icon ads");
    }

    /**
     * 广告右上角的关闭按钮，在广告内或广告上方（getCloseButtomType）
     */
    public void addCloseButton(View adView) {
        TextView close = new TextView(ctx);
        close.setText("X");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setOnClickListener(v -> close());
        LayoutParams params = new LayoutParams(getCloseBtnWidth(), getCloseBtnHeight());
        params.addRule(ALIGN_RIGHT, adView.getId());
        params.addRule(getCloseButtomType() == CloseButtomType.CLOSEBUTTONTYPE_NORMAL_OUT_ADVIEW ? ABOVE : ALIGN_TOP, adView.getId());
        rootView.addView(close, params);
    }

    /**
     * 广告左下角的 AD 标识
     */
    public void addLogo(View adView) {
        TextView logo = label("AD");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_LEFT, adView.getId());
        params.addRule(ALIGN_BOTTOM, adView.getId());
        rootView.addView(logo, params);
    }

    /**
     * 左上角的“广告”字样
     */
    public void addAdsFont() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(ALIGN_PARENT_TOP);
        rootView.addView(label("广告"), params);
    }

    private TextView label(String text) {
        TextView label = new TextView(ctx);
        label.setText(text);
        label.setTextSize(10);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x80000000);
        return label;
    }

    public int getCloseBtnWidth() {
        return (int) (CLOSE_BUTTON_DP * getResources().getDisplayMetrics().density);
    }

    public int getCloseBtnHeight() {
        return getCloseBtnWidth();
    }

    public CloseButtomType getCloseButtomType() {
        return CloseButtomType.CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW;
    }

    public LayoutParams getGifParams(byte[] gifbytes) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    public LayoutParams getHtmlLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 展示广告：视频广告经 showView 先打开播放界面，图片广告直接展示在当前界面
     */
    public void show() {
        if (data.getIsVideoAd()) {
            showView();
        } else {
            addToScreen();
        }
    }

    public void showView() {
        addToScreen();
    }

    private void addToScreen() {
        EventReporter.getInstance().reportEvent("show", positionType, mApiID, mLocationID);
        ((Activity) ctx).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeVideo() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void close() {
        EventReporter.getInstance().reportEvent("close", positionType, mApiID, mLocationID);
        removeVideo();
        adListener.onClosedAd(this);
    }
}
