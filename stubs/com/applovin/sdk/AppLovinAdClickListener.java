/*
 * Stand-in for com.applovin.sdk.AppLovinAdClickListener (AppLovin SDK).
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
