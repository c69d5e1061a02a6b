/*
 * Stand-in for the Mintegral (MBridge) SDK's MBNewInterstitialHandler: load() reports the campaign and its resources
 * loaded, posted on the main looper; show() shows the loaded ad once: shown, video completed, end card, closed, each
 * posted. Showing without a loaded ad fails.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

public class MBNewInterstitialHandler {
    final Handler handler = new Handler(Looper.getMainLooper());
    final MBridgeIds ids;
    final String unitId;
    NewInterstitialListener listener;
    String requestId;
    boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        answerLoad(null);
    }

    void answerLoad(final String error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onResourceLoadFail(ids, error);
                    return;
                }
                requestId = UUID.randomUUID().toString();
                ready = true;
                listener.onLoadCampaignSuccess(ids);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onResourceLoadSuccess(ids);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFail(ids, "no ad is ready to show");
                }
            });
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete(ids);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onEndcardShow(ids);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }

    /** Runs the step on the main looper if a listener is still set then. */
    void post(final Runnable step) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    step.run();
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCreativeIdWithUnitId() {
        return requestId == null ? null : requestId + "_" + unitId;
    }
}
