/*
 * Stand-in for the Five SDK's FiveAdErrorCode.
 */
package com.elvovia.ad;

public enum FiveAdErrorCode {
    INVALID_STATE(8);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
