/*
 * Stand-in for com.vungle.ads.AdConfig (Vungle SDK 7): per-ad options (none are set by the project).
 */
package com.vungle.ads;

public class AdConfig {
    public AdConfig() {
    }
}
