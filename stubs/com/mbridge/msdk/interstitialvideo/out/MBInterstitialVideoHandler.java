/*
 * Stand-in for the Mintegral (MBridge) SDK's MBInterstitialVideoHandler: load() reports the campaign and the video
 * loaded, posted on the main looper; show() plays the loaded video once: shown, completed, end card, closed, each
 * posted. Showing without a loaded video fails.
 */
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

public class MBInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private String requestId;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                requestId = UUID.randomUUID().toString();
                ready = true;
                listener.onLoadSuccess(ids);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoLoadSuccess(ids);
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

    private void post(final Runnable step) {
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
}
