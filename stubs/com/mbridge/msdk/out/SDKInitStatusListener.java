/*
 * Stand-in for the Mintegral (MBridge) SDK's SDKInitStatusListener.
 */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
