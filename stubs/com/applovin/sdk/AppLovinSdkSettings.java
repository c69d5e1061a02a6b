/*
 * Stand-in for com.applovin.sdk.AppLovinSdkSettings (AppLovin SDK / MAX): the ad units to initialise and the extra
 * parameters the app hands to the SDK.
 */
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdkSettings {
    private final List<String> initializationAdUnitIds = new ArrayList<>();
    private final Map<String, String> extraParameters = new HashMap<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setInitializationAdUnitIds(List<String> adUnitIds) {
        initializationAdUnitIds.clear();
        if (adUnitIds != null) {
            initializationAdUnitIds.addAll(adUnitIds);
        }
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
