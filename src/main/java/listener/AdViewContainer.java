package listener;

import com.synovan.adapters.AbstractInterstitialAdapter;

/**
 * 热启动开屏广告适配器回调
 */
public interface AdViewContainer {
    void onBidPrice(AbstractInterstitialAdapter adapter);

    void onReceiveAdSuccess(AbstractInterstitialAdapter adapter);

    void onReceiveAdFailed(AbstractInterstitialAdapter adapter, String error);

    void onShowAd(AbstractInterstitialAdapter adapter);

    void onClickAd(AbstractInterstitialAdapter adapter);

    void onCloseAd(AbstractInterstitialAdapter adapter);
}
