/*
 * Stand-in for com.chartboost.heliumsdk.domain.ChartboostMediationAdException (Chartboost Mediation SDK 4): a load or
 * show error.
 */
package com.chartboost.heliumsdk.domain;

public class ChartboostMediationAdException extends Exception {
    public ChartboostMediationAdException(String message) {
        super(message);
    }
}
