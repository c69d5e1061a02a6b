package bridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import app.util.COMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 游戏音效(SoundPool)：路径以 "/" 开头为文件，否则为 assets 中的文件(可带 "assets/" 前缀)。
 * 未加载的音效先加载，加载完成后再播放；play 返回播放流 id(加载中返回 -1)，用于暂停、恢复、停止该次播放
 */
public class SoundEffectManager {

    private static final String TAG = "COM-SoundEffect";
    private static final int MAX_STREAMS = 5;
    private static final int INVALID_ID = -1;

    private final Context context;
    private final SoundPool soundPool;
    private final AudioManager audioManager;
    private final Map<String, Integer> soundIds = new HashMap<>();
    private final Map<Integer, Boolean> loaded = new HashMap<>();
    private final Map<String, List<Integer>> streams = new HashMap<>();
    private final List<PendingPlay> pending = new ArrayList<>();
    private float volume = 1.0f;

    private static class PendingPlay {
        final String path;
        final boolean loop;
        final float pitch;
        final float pan;
        final float gain;

        PendingPlay(String path, boolean loop, float pitch, float pan, float gain) {
            this.path = path;
            this.loop = loop;
            this.pitch = pitch;
            this.pan = pan;
            this.gain = gain;
        }
    }

    public SoundEffectManager(Activity activity) {
        context = activity.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> onLoaded(soundId, status == 0));
    }

    public synchronized void preloadEffect(String path) {
        load(path);
    }

    /**
     * @param pitch playback rate, 0.5 to 2
     * @param pan   -1 (left) to 1 (right)
     * @param gain  0 to 1, scaled by the effects volume
     * @return the stream id, or -1 while the effect is still loading or when it cannot be loaded
     */
    public synchronized int play(String path, boolean loop, float pitch, float pan, float gain) {
        int soundId = load(path);
        if (soundId == INVALID_ID) {
            return INVALID_ID;
        }
        if (!Boolean.TRUE.equals(loaded.get(soundId))) {
            pending.add(new PendingPlay(path, loop, pitch, pan, gain));
            return INVALID_ID;
        }
        return doPlay(path, soundId, loop, pitch, pan, gain);
    }

    public synchronized void stop(int streamId) {
        soundPool.stop(streamId);
        for (List<Integer> ids : streams.values()) {
            ids.remove(Integer.valueOf(streamId));
        }
    }

    public synchronized void stopAll() {
        for (List<Integer> ids : streams.values()) {
            for (int id : ids) {
                soundPool.stop(id);
            }
        }
        streams.clear();
        pending.clear();
    }

    public void pauseEffect(int streamId) {
        soundPool.pause(streamId);
    }

    public void resumeEffect(int streamId) {
        soundPool.resume(streamId);
    }

    public void pauseAllEffects() {
        soundPool.autoPause();
    }

    public void resumeAllEffects() {
        soundPool.autoResume();
    }

    public synchronized void unload(String path) {
        List<Integer> ids = streams.remove(path);
        if (ids != null) {
            for (int id : ids) {
                soundPool.stop(id);
            }
        }
        Integer soundId = soundIds.remove(path);
        if (soundId != null) {
            soundPool.unload(soundId);
            loaded.remove(soundId);
        }
    }

    public synchronized float getVolume() {
        return volume;
    }

    public synchronized void setEffectsVolume(float value) {
        volume = Math.max(0f, Math.min(1f, value));
        for (List<Integer> ids : streams.values()) {
            for (int id : ids) {
                soundPool.setVolume(id, volume, volume);
            }
        }
    }

    /** Takes (true) or gives back (false) the audio focus for the game's sound. */
    @SuppressWarnings("deprecation")
    public void setAudioFocus(boolean value) {
        if (value) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    public synchronized void release() {
        soundPool.release();
        soundIds.clear();
        loaded.clear();
        streams.clear();
        pending.clear();
    }

    private int load(String path) {
        Integer known = soundIds.get(path);
        if (known != null) {
            return known;
        }
        int soundId;
        try {
            if (path.startsWith("/")) {
                soundId = soundPool.load(path, 1);
            } else {
                String asset = path.startsWith("assets/") ? path.substring("assets/".length()) : path;
                try (AssetFileDescriptor fd = context.getAssets().openFd(asset)) {
                    soundId = soundPool.load(fd, 1);
                }
            }
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "cannot load " + path + ": " + e.getMessage());
            return INVALID_ID;
        }
        if (soundId <= 0) {
            return INVALID_ID;
        }
        soundIds.put(path, soundId);
        loaded.put(soundId, false);
        return soundId;
    }

    private synchronized void onLoaded(int soundId, boolean ok) {
        if (!ok) {
            COMLogger.logErrorTagged(TAG, "sound " + soundId + " failed to load");
        }
        loaded.put(soundId, ok);
        Iterator<PendingPlay> iterator = pending.iterator();
        while (iterator.hasNext()) {
            PendingPlay play = iterator.next();
            Integer id = soundIds.get(play.path);
            if (id != null && id == soundId) {
                iterator.remove();
                if (ok) {
                    doPlay(play.path, soundId, play.loop, play.pitch, play.pan, play.gain);
                }
            }
        }
    }

    private int doPlay(String path, int soundId, boolean loop, float pitch, float pan, float gain) {
        float level = Math.max(0f, Math.min(1f, gain)) * volume;
        float left = pan > 0 ? level * (1 - Math.min(1f, pan)) : level;
        float right = pan < 0 ? level * (1 + Math.max(-1f, pan)) : level;
        float rate = Math.max(0.5f, Math.min(2.0f, pitch));
        int streamId = soundPool.play(soundId, left, right, 1, loop ? -1 : 0, rate);
        if (streamId != 0) {
            List<Integer> ids = streams.get(path);
            if (ids == null) {
                ids = new ArrayList<>();
                streams.put(path, ids);
            }
            ids.add(streamId);
            return streamId;
        }
        return INVALID_ID;
    }
}
