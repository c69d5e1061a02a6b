/*
 * Stand-in for com.facebook.ads.Ad (Meta Audience Network SDK 6): an ad, as callbacks name it.
 */
package com.facebook.ads;

public interface Ad {
}
