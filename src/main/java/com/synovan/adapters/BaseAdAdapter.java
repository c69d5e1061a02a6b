package com.synovan.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.AdPlatConfig2;
import listener.AdListenerCallback;

/**
 * 开屏广告适配器基类
 */
public abstract class BaseAdAdapter extends AdapterBase {
    public ViewGroup rootView;
    public AdListenerCallback coreListener;
    private boolean isClosed;

    public BaseAdAdapter(ViewGroup rootView, Context context, AdPlatConfig2 adzConfig, AdPlatConfig adPlatConfig, AdListenerCallback listener) {
        this.rootView = rootView;
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
    }

    //竞价加载成功并返回价格
    public void notifyPriceSuccess(double price) {
        notifyBidPrice(price);
    }

    //记录一次开屏请求（用于请求次数限制）
    public void reportRequest() {
        setNumCount(0);
    }

    @Override
    public void show() {
        isClosed = false;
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
