package com.elvovia.ad.internal.ad;

/**
 * Names of the ad size type codes (1-based, as the ad data carries them): "W<width>_H<height>", and 9 for an ad
 * that takes any size.
 */
public final class SizeTypes {

    private static final String[] NAMES = {
            "W320_H50", "W320_H100", "W300_H250", "W728_H90", "W320_H180", "W300_H600", "W320_H480", "W480_H320",
            "FREE_SIZE"
    };

    public static String toName(int sizeType) {
        if (sizeType < 1 || sizeType > NAMES.length) {
            throw new IllegalArgumentException("Unknown size type: " + sizeType);
        }
        return NAMES[sizeType - 1];
    }
}
