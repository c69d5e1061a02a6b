/*
 * Bundles an optional duration in milliseconds with an optional TimeoutConfig. Either or both may
 * be null, and nothing here checks them.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.Nullable;

public final class Timeout {

    @Nullable
    public final Long durationMs;
    @Nullable
    public final TimeoutConfig config;

    public Timeout(@Nullable Long durationMs,
                   @Nullable TimeoutConfig config) {

        this.durationMs = durationMs;
        this.config = config;
    }
}
