/*
 * Stand-in for Play Games' activity result codes: a Games screen returns RESULT_RECONNECT_REQUIRED when the player
 * signed out there.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
