package com.synovan.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.AdapterConfig;
import listener.AdCallbackListener;

/**
 * 激励视频广告适配器基类
 */
public abstract class BaseVideoAdapter extends AdapterBase {
    public AdCallbackListener coreListener;
    private boolean isClosed;
    private boolean isRewarded;
    //关闭后自动重新加载
    private boolean needOnHiddenReLoad;

    public BaseVideoAdapter(Context context, AdapterConfig adzConfig, AdPlatConfig adPlatConfig, AdCallbackListener listener) {
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
    }

    @Override
    public abstract boolean isLoaded();

    //是否有正在请求中的 C2S 缓存实例
    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    public void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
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
        isRewarded = false;
        super.show();
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        super.notifyShowAdError(code, msg);
        notifyCloseVideoAd();
    }

    public void notifyVideoStarted() {
        baseLog("notifyVideoStarted");
        reportShowAd(null, 0);
        runOnMain(() -> {
            if (coreListener != null) {
                coreListener.onVideoStarted(this);
            }
        });
    }

    public void notifyVideoCompleted() {
        baseLog("notifyVideoCompleted");
        if (!canReportVideoCompleted) {
            canReportVideoCompleted = true;
            runOnMain(() -> {
                if (coreListener != null) {
                    coreListener.onVideoCompleted(this);
                }
            });
        }
    }

    public void notifyVideoRewarded(String reward) {
        baseLog("notifyVideoRewarded " + reward);
        if (isRewarded) {
            return;
        }
        isRewarded = true;
        runOnMain(() -> {
            if (coreListener != null) {
                coreListener.onVideoRewarded(this, reward);
            }
        });
    }

    public void notifyCloseVideoAd() {
        if (isClosed) {
            return;
        }
        isClosed = true;
        baseLog("notifyCloseVideoAd");
        reportJhAdvPrice();
        mState = STATE_START;
        runOnMain(() -> {
            if (coreListener != null) {
                coreListener.onCloseVideoAd(this);
            }
            if (needOnHiddenReLoad) {
                needOnHiddenReLoad = false;
                handle(0);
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
