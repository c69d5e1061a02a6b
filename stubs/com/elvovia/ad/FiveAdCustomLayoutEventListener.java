/*
 * Stand-in for the Five SDK's FiveAdCustomLayoutEventListener (events have default bodies, as in the SDK).
 */
package com.elvovia.ad;

public interface FiveAdCustomLayoutEventListener {
    void onViewError(FiveAdCustomLayout ad, FiveAdErrorCode errorCode);

    default void onPlay(FiveAdCustomLayout ad) {
    }

    default void onPause(FiveAdCustomLayout ad) {
    }

    default void onViewThrough(FiveAdCustomLayout ad) {
    }

    default void onClick(FiveAdCustomLayout ad) {
    }

    default void onImpression(FiveAdCustomLayout ad) {
    }

    default void onRemove(FiveAdCustomLayout ad) {
    }
}
