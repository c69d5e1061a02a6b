/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController (Fyber SDK 8): shows the ad of
 * its spot full screen: impression, the video content, then dismissed.
 */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.inneractive.sdk.flow.x;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private x contentController;

    public InneractiveFullscreenUnitController() {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void addContentController(x controller) {
        contentController = controller;
    }

    public void show(Activity activity) {
        InneractiveAdSpot spot = adSpot;
        handler.post(() -> {
            if (eventsListener == null || spot == null) {
                return;
            }
            if (!spot.isReady()) {
                eventsListener.onAdEnteredErrorState(spot, new AdDisplayError("Ad is not ready"));
                return;
            }
            spot.consumed();
            eventsListener.onAdImpression(spot);
            eventsListener.onAdImpression(spot, spot.impressionData());
            if (contentController instanceof InneractiveFullscreenVideoContentController) {
                ((InneractiveFullscreenVideoContentController) contentController).play();
            }
            eventsListener.onAdDismissed(spot);
        });
    }
}
