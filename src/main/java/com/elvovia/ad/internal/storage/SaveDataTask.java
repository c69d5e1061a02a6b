/*
 * Saves a data blob as a file named mua- followed by its version, then makes it current only if
 * the manager's dataVersion still equals that version. Whichever file loses, the previous current
 * one or the new one, is removed.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.ErrorLogger;
import com.elvovia.ad.internal.util.Result;

import java.util.regex.Pattern;

public final class SaveDataTask implements Runnable {
    public final CacheManager storage;
    public final byte[] data;
    public final long version;

    public SaveDataTask(CacheManager cacheManager, byte[] data, long version) {
        this.storage = cacheManager;
        this.data = data;
        this.version = version;
    }

    @Override
    public final void run() {
        CacheManager cacheManager = this.storage;
        byte[] data = this.data;
        long version = this.version;
        cacheManager.getClass();
        Pattern pattern = StorageFileNames.namePattern;
        String name = "mua-" + version;
        Result saveResult = ((FileStorage) cacheManager.storageContext.storage).saveFile(name, data);
        if (!saveResult.isSuccess) {
            ErrorLogger.log(cacheManager.errorListener, saveResult.error);
        } else {
            String staleName = null;
            // The version check and the name swap share the manager lock; removal runs after the
            // lock is released. Example: a version 3 task finishing after dataVersion became 4
            // deletes mua-3 itself.
            synchronized (cacheManager.lock) {
                if (cacheManager.dataVersion == version) {
                    String previousName = cacheManager.currentDataName;
                    cacheManager.currentDataName = name;
                    staleName = previousName;
                } else {
                    staleName = name;
                }
            }
            // previousName is null on the first successful save, so nothing is removed then.
            if (staleName != null) {
                cacheManager.removeFile(staleName);
            }
        }
    }
}
