/*
 * Stand-in for com.fyber.inneractive.sdk.external.InneractiveErrorCode (Fyber SDK 8): why a request failed.
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    CONNECTION_ERROR, CONNECTION_TIMEOUT, NO_FILL
}
