/*
 * Stand-in for com.vungle.ads.NativeAd (Vungle SDK 7): a native ad whose assets the app renders; the impression is
 * reported once its views are registered.
 */
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

public class NativeAd extends BaseAd {
    private NativeAdListener adListener;
    private FrameLayout rootView;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    BaseAdListener listener() {
        return adListener;
    }

    public String getAdTitle() {
        return canPlayAd() ? "Vungle " + placementId : "";
    }

    public String getAdBodyText() {
        return canPlayAd() ? getCreativeId() : "";
    }

    public String getAdCallToActionText() {
        return canPlayAd() ? "Learn more" : "";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView,
                                           Collection<? extends View> clickableViews) {
        this.rootView = rootView;
        reportImpression();
    }

    public void unregisterView() {
        rootView = null;
    }
}
