/*
 * Stand-in for the Five SDK's FiveAdCustomLayout (banner): loadAdAsync reports the ad loaded, posted on the main
 * looper, once FiveAd is initialised (else INVALID_STATE); a loaded ad reports its impression once it is attached to
 * a window.
 */
package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean loaded;
    private boolean impressed;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.slotId = slotId;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        this.eventListener = listener;
    }

    public void loadAdAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener == null) {
                    return;
                }
                if (!FiveAd.isInitialized()) {
                    loadListener.onFiveAdLoadError(FiveAdCustomLayout.this, FiveAdErrorCode.INVALID_STATE);
                    return;
                }
                loaded = true;
                impressed = false;
                loadListener.onFiveAdLoad(FiveAdCustomLayout.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded && !impressed && eventListener != null) {
                    impressed = true;
                    eventListener.onImpression(FiveAdCustomLayout.this);
                }
            }
        });
    }
}
