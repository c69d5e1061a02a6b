/*
 * Stand-in for com.vungle.ads.InitializationListener (Vungle SDK 7): the result of VungleAds.init.
 */
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
