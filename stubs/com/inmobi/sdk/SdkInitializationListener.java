/*
 * Stand-in for com.inmobi.sdk.SdkInitializationListener (InMobi SDK 10): a null error means initialised.
 */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
