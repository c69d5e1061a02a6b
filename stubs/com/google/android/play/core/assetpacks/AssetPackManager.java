/*
 * Stand-in for Play Asset Delivery's AssetPackManager (com.google.android.play:asset-delivery, Google Maven only).
 * The store has only the packs a test's or the launcher's own call puts there (StandIn.putFile). fetch copies a
 * pack's files into the app's storage on a background thread, chunk by chunk, and tells the listeners on the main
 * thread each state (DOWNLOADING with the bytes so far, COMPLETED, or FAILED); a pack the store does not have fails
 * the fetch with PACK_UNAVAILABLE; a pack already on the device comes back COMPLETED in fetch's result alone.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetPackManager {
    private static final int CHUNK = 4096;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> downloading = ConcurrentHashMap.newKeySet();

    AssetPackManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public AssetPackLocation getPackLocation(String packName) {
        File pack = packDir(packName);
        return pack.isDirectory() ? new AssetPackLocation(new File(pack, "assets").getPath()) : null;
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        TaskCompletionSource<AssetPackStates> source = new TaskCompletionSource<>();
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            if (!StandIn.packs.containsKey(name)) {
                source.setException(new AssetPackException(AssetPackErrorCode.PACK_UNAVAILABLE));
                return source.getTask();
            }
        }
        for (String name : packNames) {
            Map<String, byte[]> files = StandIn.packs.get(name);
            long total = 0;
            for (byte[] content : files.values()) {
                total += content.length;
            }
            if (getPackLocation(name) != null) {
                states.put(name, new AssetPackState(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, total, total));
            } else {
                states.put(name, new AssetPackState(name, AssetPackStatus.PENDING, AssetPackErrorCode.NO_ERROR, 0, total));
                long size = total;
                if (downloading.add(name)) {
                    new Thread(() -> download(name, files, size), "asset-pack-" + name).start();
                }
            }
        }
        source.setResult(new AssetPackStates(states));
        return source.getTask();
    }

    private void download(String name, Map<String, byte[]> files, long total) {
        File temp = new File(context.getCacheDir(), "assetpacks/" + name);
        long done = 0;
        try {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                File target = new File(temp, "assets/" + file.getKey());
                target.getParentFile().mkdirs();
                byte[] content = file.getValue();
                try (FileOutputStream out = new FileOutputStream(target)) {
                    for (int offset = 0; offset < content.length; offset += CHUNK) {
                        int length = Math.min(CHUNK, content.length - offset);
                        out.write(content, offset, length);
                        done += length;
                        update(name, AssetPackStatus.DOWNLOADING, AssetPackErrorCode.NO_ERROR, done, total);
                    }
                }
            }
            packDir(name).getParentFile().mkdirs();
            if (!temp.renameTo(packDir(name))) {
                throw new IOException("cannot move " + temp + " to " + packDir(name));
            }
            update(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, total, total);
        } catch (IOException e) {
            update(name, AssetPackStatus.FAILED, AssetPackErrorCode.INTERNAL_ERROR, done, total);
        } finally {
            downloading.remove(name);
        }
    }

    private AssetPackState update(String name, int status, int errorCode, long downloaded, long total) {
        AssetPackState state = new AssetPackState(name, status, errorCode, downloaded, total);
        main.post(() -> {
            for (AssetPackStateUpdateListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        });
        return state;
    }

    private File packDir(String name) {
        return new File(context.getFilesDir(), "assetpacks/" + name);
    }

    /** The test's or the launcher's side: the packs of the app's bundle on Play, empty until a call puts a file. */
    public static final class StandIn {
        static final Map<String, Map<String, byte[]>> packs = new ConcurrentHashMap<>();

        private StandIn() {
        }

        /** A file of a pack, at its path under the pack's assets folder, e.g. putFile("level_pack", "levels/1.json", bytes). */
        public static synchronized void putFile(String packName, String path, byte[] content) {
            packs.computeIfAbsent(packName, name -> new LinkedHashMap<>()).put(path, content);
        }
    }
}
