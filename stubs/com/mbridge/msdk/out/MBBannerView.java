/*
 * Stand-in for the Mintegral (MBridge) SDK's MBBannerView: load() / loadFromBid(token) report load success after a
 * post on the main looper (a new request id per load); the banner logs its impression once it is attached to a window.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.UUID;

public class MBBannerView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private MBridgeIds ids = new MBridgeIds("", "");
    private String requestId;
    private boolean loaded;
    private boolean impressionLogged;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        answerLoad(null);
    }

    public void loadFromBid(String token) {
        answerLoad(TextUtils.isEmpty(token) ? "bid token is empty" : null);
    }

    private void answerLoad(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onLoadFailed(ids, error);
                    return;
                }
                requestId = UUID.randomUUID().toString();
                loaded = true;
                impressionLogged = false;
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded && !impressionLogged && listener != null) {
                    impressionLogged = true;
                    listener.onLogImpression(ids);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        loaded = false;
    }
}
