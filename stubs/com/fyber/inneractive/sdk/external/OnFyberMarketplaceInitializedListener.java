/*
 * Stand-in for com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener (Fyber SDK 8).
 */
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus {
        SUCCESSFULLY, FAILED_NO_KITS_DETECTED
    }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
