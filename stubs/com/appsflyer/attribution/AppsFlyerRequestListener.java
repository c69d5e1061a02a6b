/*
 * Stand-in for com.appsflyer.attribution.AppsFlyerRequestListener (AppsFlyer SDK, on no served registry): the answer
 * to a launch or an in-app event request.
 */
package com.appsflyer.attribution;

import androidx.annotation.NonNull;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, @NonNull String errorDesc);
}
