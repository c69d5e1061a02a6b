package com.elvovia.ad.internal.storage;

import androidx.annotation.NonNull;

/**
 * What a CacheManager works with: the storage its files go to.
 */
public final class StorageContext {
    @NonNull
    public final Storage storage;

    public StorageContext(@NonNull Storage storage) {
        this.storage = storage;
    }
}
