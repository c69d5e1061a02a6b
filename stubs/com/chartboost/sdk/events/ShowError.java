/*
 * Stand-in for com.chartboost.sdk.events.ShowError (Chartboost SDK 9): why an ad was not shown.
 */
package com.chartboost.sdk.events;

public class ShowError {
    public enum Code {
        NO_CACHED_AD(1);

        private final int errorCode;

        Code(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private final Code code;

    public ShowError(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ShowError(code=" + code + ")";
    }
}
