/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController (Fyber SDK 8): plays the
 * video of a full-screen ad and reports its progress.
 */
package com.fyber.inneractive.sdk.external;

import com.fyber.inneractive.sdk.flow.x;

public class InneractiveFullscreenVideoContentController extends x {
    public InneractiveFullscreenVideoContentController() {
    }

    void play() {
        if (eventsListener != null) {
            eventsListener.onProgress(0, 0);
            eventsListener.onCompleted();
        }
    }
}
