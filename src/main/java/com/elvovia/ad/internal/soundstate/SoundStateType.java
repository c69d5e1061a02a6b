package com.elvovia.ad.internal.soundstate;

/**
 * The sound state codes: 1 unspecified, 2 on, 3 off, 4 forced off. Only "on" plays sound; an ad whose state no one
 * specified stays muted.
 */
public final class SoundStateType {

    public static boolean toBoolean(int state) {
        switch (state) {
            case 1:
            case 3:
            case 4:
                return false;
            case 2:
                return true;
            default:
                throw new IllegalArgumentException("Unknown sound state: " + state);
        }
    }
}
