/*
 * Bundles a Storage, a key string and a Logger2 into a StorageCallback; the constructor only
 * stores the three references in final fields.
 */
package com.elvovia.ad.internal.storage;

import androidx.annotation.NonNull;

import com.elvovia.ad.Logger2;

public final class CacheEntry implements StorageCallback {
    @NonNull
    public final Storage owner;
    @NonNull
    public final String key;
    @NonNull
    public final Logger2 listener;

    public CacheEntry(@NonNull Storage storage, @NonNull String key, @NonNull Logger2 logger) {
        this.owner = storage;
        this.key = key;
        this.listener = logger;
    }
}
