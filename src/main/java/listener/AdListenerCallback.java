package listener;

import com.synovan.adapters.BaseAdAdapter;

/**
 * 开屏广告适配器回调
 */
public interface AdListenerCallback {
    void onBidPrice(BaseAdAdapter adapter);

    void onReceiveAdSuccess(BaseAdAdapter adapter);

    void onReceiveAdFailed(BaseAdAdapter adapter, String error);

    void onShowAd(BaseAdAdapter adapter);

    void onClickAd(BaseAdAdapter adapter);

    void onCloseAd(BaseAdAdapter adapter);
}
