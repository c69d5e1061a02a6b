package com.elvovia.ad;

/**
 * Starts the StringBuilder chains the SDK uses to write its messages and toString texts.
 */
public final class StringBuilderFactory {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
