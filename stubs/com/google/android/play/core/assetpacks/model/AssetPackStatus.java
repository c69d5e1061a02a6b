/* Stand-in for com.google.android.play.core.assetpacks.model.AssetPackStatus (Play Asset Delivery). */
package com.google.android.play.core.assetpacks.model;

public @interface AssetPackStatus {
    int PENDING = 1;
    int DOWNLOADING = 2;
    int COMPLETED = 4;
    int FAILED = 5;
}
