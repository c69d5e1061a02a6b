/*
 * Stand-in for com.amazon.device.ads.DTBAdResponse (Amazon Publisher Services): the bid for one slot.
 */
package com.amazon.device.ads;

public class DTBAdResponse {
    private final String slotUUID;

    public DTBAdResponse(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public String getSlotUUID() {
        return slotUUID;
    }
}
