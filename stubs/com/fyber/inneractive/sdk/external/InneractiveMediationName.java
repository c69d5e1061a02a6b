/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveMediationName (Fyber SDK 8).
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveMediationName {
    OTHER
}
