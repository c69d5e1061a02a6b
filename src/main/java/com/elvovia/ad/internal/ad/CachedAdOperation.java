/*
 * Records one operation on a cached ad: an int operation code, the CcId it targets and an optional
 * time in milliseconds. toString turns the code into a readable name through
 * CachedAdOperationTypes.toName.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.StringBuilderFactory;

public final class CachedAdOperation {

    @NonNull
    public final int operationType;
    @Nullable
    public final Long nextPlayableTimestampMs;
    @NonNull
    public final CcId ccId;

    @Override
    public final String toString() {
        return StringBuilderFactory.newBuilder("CachedAdOperation{operationType=")
                .append(CachedAdOperationTypes.toName(operationType))
                .append(", nextPlayableTimestampMs=").append(nextPlayableTimestampMs)
                .append(", ccId=").append(ccId).append('}').toString();
    }

    /**
     * Parameters come in the order type, ccId, timestamp, which differs from the order of the
     * fields.
     */
    public CachedAdOperation(@NonNull int operationType, @NonNull CcId ccId, @Nullable Long nextPlayableTimestampMs) {
        this.operationType = operationType;
        this.ccId = ccId;
        this.nextPlayableTimestampMs = nextPlayableTimestampMs;
    }

}
