/*
 * Stand-in for the Five SDK's NeedChildDirectedTreatment.
 */
package com.elvovia.ad;

public enum NeedChildDirectedTreatment {
    FALSE,
    TRUE
}
