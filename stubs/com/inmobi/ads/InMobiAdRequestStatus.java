/*
 * Stand-in for com.inmobi.ads.InMobiAdRequestStatus (InMobi SDK 10): why a request failed.
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
