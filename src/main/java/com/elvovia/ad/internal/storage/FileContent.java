package com.elvovia.ad.internal.storage;

import androidx.annotation.NonNull;

/**
 * The bytes of a file FileStorage has loaded.
 */
public final class FileContent {
    @NonNull
    public final byte[] data;
    public final int length;

    public FileContent(@NonNull byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
