/* Stand-in for com.google.android.play.core.assetpacks.AssetPackManagerFactory (Play Asset Delivery): one manager. */
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static AssetPackManager instance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssetPackManager(context);
        }
        return instance;
    }
}
