/*
 * Pairs an ad-source key with a format id. Ad2.findFormatConfig matches on the key and uses the id
 * to pick a FormatConfig.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;

public final class FormatMapping {

    @NonNull
    public final String key;
    @NonNull
    public final int formatId;

    public FormatMapping(@NonNull String key,
                         @NonNull int formatId) {
        this.key = key;
        this.formatId = formatId;
    }
}
