/*
 * Stand-in for the Mintegral (MBridge) SDK's BidResponsed: the bid token and price (in USD per thousand) of a won
 * client-side bid. Win and loss notices have no server to go to; the last one is kept.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    private final String bidToken;
    private final String price;
    private String notice;

    BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
        notice = "win";
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        notice = "loss " + code.getCurrentCode();
    }

    @Override
    public String toString() {
        return "BidResponsed{bidToken='" + bidToken + "', price='" + price + "', notice='" + notice + "'}";
    }
}
