/*
 * Stand-in for com.vungle.ads.VungleAdSize (Vungle SDK 7): banner sizes in dp.
 */
package com.vungle.ads;

public class VungleAdSize {
    public static final VungleAdSize BANNER = new VungleAdSize(320, 50);

    final int width;
    final int height;

    public VungleAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
