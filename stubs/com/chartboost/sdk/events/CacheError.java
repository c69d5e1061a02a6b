/*
 * Stand-in for com.chartboost.sdk.events.CacheError (Chartboost SDK 9): why an ad did not load.
 */
package com.chartboost.sdk.events;

public class CacheError {
    public enum Code {
        SESSION_NOT_STARTED, NO_AD_FOUND
    }

    private final Code code;
    private final Exception exception;

    public CacheError(Code code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Code getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "CacheError(code=" + code + ")";
    }
}
