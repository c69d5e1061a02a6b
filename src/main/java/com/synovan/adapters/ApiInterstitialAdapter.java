package com.synovan.adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.view.InterstitialView;
import config.AdPlatConfig;
import config.AdzConfig3;
import core.AdEventListener;
import listener.AdAdapterListener;
import model.IconItem;

/**
 * 自有 API 平台（AdApiIdMapping）的插屏：adIdVals 为 "广告位,渠道"，由 InterstitialView 向 API 广告服务请求并展示
 */
public class ApiInterstitialAdapter extends BaseInterstitialAdapter implements AdEventListener {

    private InterstitialView view;
    private boolean loaded;

    public ApiInterstitialAdapter(Context context, AdzConfig3 adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        loaded = false;
        view = new InterstitialView(ctx, AdApiIdMapping.getApiIds(adPlatConfig.platId)[1], ids[0], ids[1], this);
        return true;
    }

    @Override
    public void startShowAd() {
        loaded = false;
        view.show();
        notifyShowAd();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onFinishClearCache() {
        loaded = false;
    }

    @Override
    public void onReceiveAdSuccess(View v) {
        if (v == view) {
            loaded = true;
            notifyRequestAdSuccess();
        }
    }

    @Override
    public void onReceiveAdFailed(View v, String msg) {
        if (v == view) {
            notifyRequestAdFail(msg);
        }
    }

    @Override
    public void onClickAd(View v) {
        notifyClickAd();
    }

    @Override
    public void onClosedAd(View v) {
        notifyCloseAd();
    }

    @Override
    public void onReceiveIconsSuccess(View v, List<IconItem> iconItems) {
    }

    @Override
    public void onShowIconView(String iconId) {
    }

    @Override
    public void onClickIcon(String iconId) {
    }
}
