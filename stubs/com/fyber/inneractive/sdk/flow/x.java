/*
 * Stand-in for com.fyber.inneractive.sdk.flow.x (Fyber SDK 8, obfuscated name kept by the project's code): the base of
 * the content controllers, holding their events listener.
 */
package com.fyber.inneractive.sdk.flow;

import com.fyber.inneractive.sdk.external.VideoContentListener;

public abstract class x {
    protected VideoContentListener eventsListener;

    public void setEventsListener(VideoContentListener listener) {
        eventsListener = listener;
    }
}
