/* Stand-in for com.google.android.play.core.assetpacks.model.AssetPackErrorCode (Play Asset Delivery). */
package com.google.android.play.core.assetpacks.model;

public @interface AssetPackErrorCode {
    int NO_ERROR = 0;
    int PACK_UNAVAILABLE = -2;
    int INTERNAL_ERROR = -100;
}
