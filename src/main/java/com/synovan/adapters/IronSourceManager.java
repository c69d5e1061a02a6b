package com.synovan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.value.ConsentManager;
import ads.value.PrivacyHelper;
import app.context.AppHelper;

/**
 * ironSource 初始化管理类（Demand Only 模式），按 instanceId 分发激励视频回调
 */
public class IronSourceManager extends BaseInitManager {

    public interface RewardedVideoListener {
        void onRewardedVideoAdOpened(String adUnitId);

        void onRewardedVideoAdRewarded(String adUnitId);

        void onRewardedVideoAdLoadSuccess(String adUnitId);

        void onRewardedVideoAdShowFailed(String adUnitId, IronSourceError error);

        void onRewardedVideoAdClicked(String adUnitId);

        void onRewardedVideoAdClosed(String adUnitId);

        void onRewardedVideoAdLoadFailed(String adUnitId, IronSourceError error);

        void onAdFailedToLoad(int errorCode, String msg);

        void onAdFailedToShow(int errorCode, String msg);
    }

    private static IronSourceManager instance;

    // instanceId -> 当前请求该 instance 的适配器回调
    private final Map<String, RewardedVideoListener> rewardedVideoListeners = new ConcurrentHashMap<>();

    // ironSource 已由聚合（Mediation）模式启动时，不能再走 Demand Only 请求
    private boolean mediationMode = false;

    private IronSourceManager() {
        TAG = "IronSourceManager ";
    }

    public static IronSourceManager getInstance() {
        if (instance == null) {
            synchronized (IronSourceManager.class) {
                if (instance == null) {
                    instance = new IronSourceManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        if (TextUtils.isEmpty(FIRSTID)) {
            initErrorMsg = "appKey is empty";
            OnInitFaile(initErrorMsg);
            return;
        }
        if (ConsentManager.getInstance().isLocationEea(ctx)) {
            IronSource.setConsent(ConsentManager.getInstance().isAllowPersonalAds(ctx));
        }
        IronSource.setISDemandOnlyRewardedVideoListener(demandOnlyRewardedVideoListener);
        IronSource.initISDemandOnly(ctx, FIRSTID, IronSource.AD_UNIT.REWARDED_VIDEO);
        OnInitSuccess("");
    }

    public boolean isMediationMode() {
        return mediationMode;
    }

    public void loadRewardedVideo(String instanceId, RewardedVideoListener listener) {
        Activity activity = AppHelper.getTopActivity();
        if (activity == null) {
            listener.onAdFailedToLoad(-1, "no activity to load ironSource instance " + instanceId);
            return;
        }
        rewardedVideoListeners.put(instanceId, listener);
        IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
    }

    public void setChildDirected(boolean isChild) {
        IronSource.setMetaData("is_child_directed", isChild ? "true" : "false");
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(PrivacyHelper.isAgeRestrictedUser());
    }

    private final ISDemandOnlyRewardedVideoListener demandOnlyRewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            RewardedVideoListener listener = rewardedVideoListeners.get(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            RewardedVideoListener listener = rewardedVideoListeners.remove(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            RewardedVideoListener listener = rewardedVideoListeners.get(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdOpened(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            RewardedVideoListener listener = rewardedVideoListeners.remove(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            RewardedVideoListener listener = rewardedVideoListeners.get(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdClicked(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            RewardedVideoListener listener = rewardedVideoListeners.get(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdRewarded(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            RewardedVideoListener listener = rewardedVideoListeners.remove(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdClosed(instanceId);
            }
        }
    };
}
