package listener;

import com.synovan.adapters.AbstractBannerAdapter;

/**
 * banner 广告适配器回调
 */
public interface BannerAdapterListener {
    void onBidPrice(AbstractBannerAdapter adapter);

    void onReceiveAdSuccess(AbstractBannerAdapter adapter);

    void onReceiveAdFailed(AbstractBannerAdapter adapter, String error);

    void onShowAd(AbstractBannerAdapter adapter);

    void onClickAd(AbstractBannerAdapter adapter);

    void onCloseAd(AbstractBannerAdapter adapter);

    //请求截止时间已到仍未返回结果
    void onReceiveAdFailDeadLineTimeOut(AbstractBannerAdapter adapter);
}
