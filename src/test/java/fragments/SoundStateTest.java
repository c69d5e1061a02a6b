package fragments;

import com.elvovia.ad.internal.cache.CacheItem;
import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.soundstate.SoundStateHolder;
import com.elvovia.ad.internal.soundstate.SoundStateInfo;
import com.elvovia.ad.internal.soundstate.SoundStateUpdater;
import com.elvovia.ad.internal.soundstate.VolumeState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sound state: 1 unspecified, 2 on, 3 off, 4 forced off; forced off wins, else the first state set. */
public class SoundStateTest {

    @Test
    public void theMediaConfigDecidesWhenNothingElseIsSet() {
        SoundStateUpdater updater = new SoundStateUpdater(1);
        updater.onCacheItemUpdated(new CacheItem(new MediaConfig(true)));
        assertEquals(2, updater.state.secondary);
        assertTrue(new SoundStateHolder(updater.state).getState().resolveState());

        updater.onCacheItemUpdated(new CacheItem(new MediaConfig(false)));
        assertFalse(new SoundStateHolder(updater.state).getState().resolveState());
    }

    @Test
    public void forcedOffWinsAndTheFirstSetStateComesNext() {
        assertFalse(new SoundStateInfo(2, 1, 1, new VolumeState(1, 4)).resolveState());
        assertFalse(new SoundStateInfo(3, 2, 1, new VolumeState(2, 2)).resolveState());
        assertTrue(new SoundStateInfo(1, 1, 1, new VolumeState(2, 3)).resolveState());
    }

    @Test
    public void soundStaysOffWhenNoOneSetIt() {
        assertFalse(new SoundStateInfo(new VolumeState(1, SoundStateUpdater.modeOf(null))).resolveState());
    }
}
