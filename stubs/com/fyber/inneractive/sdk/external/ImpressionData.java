/*
 * Stand-in for com.fyber.inneractive.sdk.external.ImpressionData (Fyber SDK 8): data of a shown ad.
 */
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String creativeId;

    ImpressionData(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
