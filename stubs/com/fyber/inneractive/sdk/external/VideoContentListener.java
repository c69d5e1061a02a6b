/*
 * Stand-in for com.fyber.inneractive.sdk.external.VideoContentListener (Fyber SDK 8): video playback of a full-screen
 * ad.
 */
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalSeconds, int position);

    void onCompleted();

    void onPlayerError();
}
