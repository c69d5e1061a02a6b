/*
 * Stand-in for com.chartboost.sdk.callbacks.StartCallback (Chartboost SDK 9): null error means started.
 */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    void onStartCompleted(StartError startError);
}
