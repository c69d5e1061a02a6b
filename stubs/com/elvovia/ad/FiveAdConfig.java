/*
 * Stand-in for the Five SDK's FiveAdConfig: the app id and the privacy treatments the SDK is initialised with.
 */
package com.elvovia.ad;

public class FiveAdConfig {
    public final String appId;
    public NeedChildDirectedTreatment needChildDirectedTreatment;
    public NeedGdprNonPersonalizedAdsTreatment needGdprNonPersonalizedAdsTreatment;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
