/*
 * Stand-in for the Five SDK's NeedGdprNonPersonalizedAdsTreatment.
 */
package com.elvovia.ad;

public enum NeedGdprNonPersonalizedAdsTreatment {
    FALSE,
    TRUE
}
