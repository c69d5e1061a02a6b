/*
 * Stand-in for com.vungle.ads.VungleBannerView (Vungle SDK 7): a banner view; it loads like any BaseAd and reports its
 * impression once it is attached to a window after loading.
 */
package com.vungle.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class VungleBannerView extends RelativeLayout {
    private BannerAdListener adListener;
    private boolean impressionReported;
    private final BaseAd bannerAd;

    public VungleBannerView(Context context, String placementId, VungleAdSize size) {
        super(context);
        bannerAd = new BaseAd(placementId) {
            @Override
            BaseAdListener listener() {
                return adListener;
            }
        };
    }

    public void setAdListener(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        bannerAd.load(adMarkup);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!impressionReported && bannerAd.canPlayAd()) {
            impressionReported = true;
            bannerAd.reportImpression();
        }
    }

    public void finishAd() {
        adListener = null;
        removeAllViews();
    }
}
