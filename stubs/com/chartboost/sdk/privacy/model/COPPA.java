/*
 * Stand-in for com.chartboost.sdk.privacy.model.COPPA (Chartboost SDK 9): whether the user is a child.
 */
package com.chartboost.sdk.privacy.model;

public class COPPA extends DataUseConsent {
    public COPPA(boolean isChildDirected) {
        super("coppa", isChildDirected);
    }
}
