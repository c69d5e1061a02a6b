/*
 * Writes a key's string content to a file named by the key, then prunes under the manager lock. If
 * keyVersion still matches, every other entry in keyFiles is dropped; otherwise the newly written
 * key is. Names are removed from keyFiles inside the lock, and their files are deleted after it.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.ErrorLogger;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class SaveKeyTask implements Runnable {
    public final CacheManager storage;
    public final String key;
    public final String content;
    public final long version;

    public SaveKeyTask(CacheManager cacheManager, String key, String content, long version) {
        this.storage = cacheManager;
        this.key = key;
        this.content = content;
        this.version = version;
    }

    @Override
    public final void run() {
        CacheManager cacheManager = this.storage;
        String key = this.key;
        String content = this.content;
        long version = this.version;
        // getBytes encodes content with the platform default charset.
        Result saveResult = ((FileStorage) cacheManager.storageContext.storage).saveFile(key, content.getBytes());
        if (!saveResult.isSuccess) {
            ErrorLogger.log(cacheManager.errorListener, saveResult.error);
        } else {
            ArrayList arrayList = new ArrayList();
            synchronized (cacheManager.lock) {
                // Example: with keyFiles holding a and b, a task for key b at the current version
                // removes a and keeps b; at an older version it removes b.
                if (cacheManager.keyVersion == version) {
                    for (String next : (Set<String>) cacheManager.keyFiles.keySet()) {
                        if (!next.equals(key)) {
                            arrayList.add(next);
                        }
                    }
                } else {
                    arrayList.add(key);
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    cacheManager.keyFiles.remove((String) it.next());
                }
            }
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                cacheManager.removeFile((String) it2.next());
            }
        }
    }
}
