/*
 * Stand-in for the self-API ad library's ad response: the creative's size, whether it is a video ad and
 * whether it came from the own (dbt) API, which shows no ad logo.
 */
package model;

public class AdData {

    private boolean dbtApiResponse;
    private boolean isVideoAd;
    private int width;
    private int height;

    public boolean getDbtApiResponse() {
        return dbtApiResponse;
    }

    public boolean getIsVideoAd() {
        return isVideoAd;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
