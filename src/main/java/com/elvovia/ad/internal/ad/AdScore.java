/*
 * An immutable pair of a CcId and an int score. toString writes both in the form AdScore{ccId=...,
 * score=...}.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;

import com.elvovia.ad.StringBuilderFactory;

/**
 * Pairs an ad's ccId with its score.
 */
public final class AdScore {

    @NonNull
    public final CcId ccId;

    public final int score;

    @Override
    public final String toString() {
        return StringBuilderFactory.newBuilder("AdScore{ccId=").append(ccId)
                .append(", score=").append(score).append('}').toString();
    }

    public AdScore(@NonNull CcId ccId, int score) {
        this.ccId = ccId;
        this.score = score;

    }
}
