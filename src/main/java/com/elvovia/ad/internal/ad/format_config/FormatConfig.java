package com.elvovia.ad.internal.ad.format_config;

import androidx.annotation.NonNull;

/**
 * The configuration of one ad format, found through an ad's format mappings by its format id.
 */
public final class FormatConfig {
    @NonNull
    public final Integer formatId;

    public FormatConfig(@NonNull Integer formatId) {
        this.formatId = formatId;
    }
}
