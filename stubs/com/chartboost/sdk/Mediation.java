/*
 * Stand-in for com.chartboost.sdk.Mediation (Chartboost SDK 9): the mediation that loads an ad (the project passes null).
 */
package com.chartboost.sdk;

public class Mediation {
    private final String mediationType;

    public Mediation(String mediationType) {
        this.mediationType = mediationType;
    }
}
