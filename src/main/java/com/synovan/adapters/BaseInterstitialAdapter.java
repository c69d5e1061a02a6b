package com.synovan.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.AdsType;
import config.AdzConfig3;
import listener.AdAdapterListener;

/**
 * 插屏广告适配器基类
 */
public abstract class BaseInterstitialAdapter extends AdapterBase {
    public AdAdapterListener coreListener;
    private boolean isClosed;

    public BaseInterstitialAdapter(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
    }

    @Override
    public abstract boolean isLoaded();

    //插屏展示时是否需要添加全屏蒙层
    public boolean needAddFullScreenView() {
        return false;
    }

    //是否有正在请求中的 C2S 缓存实例
    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    //插屏用于视频广告位
    public boolean isIntToVideo() {
        return adzConfig != null && adzConfig.adzType == AdsType.ADS_TYPE_VIDEO;
    }

    public String getNewEventAdzCode() {
        return adzConfig != null ? adzConfig.adzCode : "";
    }

    //瀑布流请求在超时检查后返回成功
    public void notifyWFRequestAdSuccessWithTimeOut() {
        if (isTimeOut) {
            baseLog("WF request success after time out");
            return;
        }
        notifyRequestAdSuccess();
    }

    @Override
    public void show() {
        isClosed = false;
        if (needAddFullScreenView()) {
            addFullScreenView();
        }
        super.show();
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        super.notifyShowAdError(code, msg);
        notifyCloseAd();
    }

    public void notifyCloseAd() {
        if (isClosed) {
            return;
        }
        isClosed = true;
        baseLog("notifyCloseAd");
        adsOnInsertCloseNewEvent();
        reportJhAdvPrice();
        mState = STATE_START;
        runOnMain(() -> {
            if (coreListener != null) {
                coreListener.onCloseAd(this);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        coreListener = null;
    }

    @Override
    protected void onCoreBidPrice() {
        if (coreListener != null) {
            coreListener.onBidPrice(this);
        }
    }

    @Override
    protected void onCoreSuccess() {
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    @Override
    protected void onCoreFail(String msg) {
        if (coreListener != null) {
            coreListener.onReceiveAdFailed(this, msg);
        }
    }

    @Override
    protected void onCoreShow() {
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
    }

    @Override
    protected void onCoreClick() {
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }
    }
}
