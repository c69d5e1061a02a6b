package listener;

import com.synovan.adapters.BaseVideoAdapter;

/**
 * 激励视频广告适配器回调
 */
public interface AdCallbackListener {
    void onBidPrice(BaseVideoAdapter adapter);

    void onReceiveAdSuccess(BaseVideoAdapter adapter);

    void onReceiveAdFailed(BaseVideoAdapter adapter, String error);

    void onShowAd(BaseVideoAdapter adapter);

    void onClickAd(BaseVideoAdapter adapter);

    void onVideoStarted(BaseVideoAdapter adapter);

    void onVideoCompleted(BaseVideoAdapter adapter);

    void onVideoRewarded(BaseVideoAdapter adapter, String reward);

    void onCloseVideoAd(BaseVideoAdapter adapter);
}
