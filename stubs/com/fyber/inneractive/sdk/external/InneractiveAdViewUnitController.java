/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController (Fyber SDK 8): shows the banner of
 * its spot in the view it is bound to; the impression is reported once that view is attached to a window.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;
    private boolean bound;

    public InneractiveAdViewUnitController() {
    }

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup parent) {
        InneractiveAdSpot spot = adSpot;
        if (spot == null || !spot.isReady()) {
            return;
        }
        bound = true;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        View content = new View(context) {
            private boolean impressionReported;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!impressionReported) {
                    impressionReported = true;
                    handler.post(() -> {
                        if (eventsListener != null) {
                            eventsListener.onAdImpression(spot);
                            eventsListener.onAdImpression(spot, spot.impressionData());
                        }
                    });
                }
            }
        };
        parent.addView(content, new ViewGroup.LayoutParams((int) (BANNER_WIDTH_DP * density),
                (int) (BANNER_HEIGHT_DP * density)));
    }

    public int getAdContentWidth() {
        return bound ? BANNER_WIDTH_DP : 0;
    }

    public int getAdContentHeight() {
        return bound ? BANNER_HEIGHT_DP : 0;
    }
}
