package listener;

import com.synovan.adapters.BaseInterstitialAdapter;

/**
 * 插屏广告适配器回调
 */
public interface AdAdapterListener {
    void onBidPrice(BaseInterstitialAdapter adapter);

    void onReceiveAdSuccess(BaseInterstitialAdapter adapter);

    void onReceiveAdFailed(BaseInterstitialAdapter adapter, String error);

    void onShowAd(BaseInterstitialAdapter adapter);

    void onClickAd(BaseInterstitialAdapter adapter);

    void onCloseAd(BaseInterstitialAdapter adapter);
}
