/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdSpot (Fyber SDK 8): one ad request and the unit
 * controller that displays it. requestAd() succeeds after a post on the main looper.
 */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private static int servedCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InneractiveUnitController unitController;
    private InneractiveMediationName mediationName;
    private RequestListener requestListener;
    private String creativeId;
    private boolean ready;

    InneractiveAdSpot() {
    }

    public void setMediationName(InneractiveMediationName mediationName) {
        this.mediationName = mediationName;
    }

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.adSpot = this;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        handler.post(() -> {
            if (requestListener == null) {
                return;
            }
            if (unitController == null || TextUtils.isEmpty(request.getSpotId())) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
                return;
            }
            servedCount++;
            creativeId = request.getSpotId() + "_" + servedCount;
            ready = true;
            requestListener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    public InneractiveUnitController getSelectedUnitController() {
        return ready ? unitController : null;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        requestListener = null;
    }

    ImpressionData impressionData() {
        return new ImpressionData(creativeId);
    }

    void consumed() {
        ready = false;
    }
}
