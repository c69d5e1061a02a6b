package com.elvovia.ad.internal.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ErrorLogger;
import com.elvovia.ad.Logger2;
import com.elvovia.ad.internal.util.Status;

import java.util.HashMap;

/**
 * Keeps the SDK's cached files: the current data file ("mua-" + version) and the key files. A save task writes a
 * file, then keeps it if its version is still the wanted one (dataVersion, keyVersion) and removes the files it
 * replaces; otherwise it removes the file it wrote.
 */
public final class CacheManager {
    @NonNull
    public final StorageContext storageContext;
    @NonNull
    public final Logger2 errorListener;
    @NonNull
    public final Object lock = new Object();
    public long dataVersion;
    @Nullable
    public String currentDataName;
    public long keyVersion;
    @NonNull
    public final HashMap<String, CacheEntry> keyFiles = new HashMap<>();

    public CacheManager(@NonNull StorageContext storageContext, @NonNull Logger2 errorListener) {
        this.storageContext = storageContext;
        this.errorListener = errorListener;
    }

    public final Status removeFile(@NonNull String name) {
        Status status = ((FileStorage) storageContext.storage).deleteFile(name);
        if (!status.isSuccess) {
            ErrorLogger.log(errorListener, status.error);
        }
        return status;
    }
}
