package game.features2;

import android.media.SoundPool;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An effect played while it still loads starts once loaded; the effects volume stays within 0..1. */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

    @Test
    public void effectPlaysOnceLoaded() throws Exception {
        ActivityController<BaseAgentAct> game = Flow.openGame();
        GameActHelper.initGame(game.get());
        SoundPool pool = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GameActHelper.class, "sC2dSound"),
                "soundPool");
        String path = File.createTempFile("hit", ".ogg").getAbsolutePath();

        GameActHelper.preloadEffect(path);
        assertEquals("still loading", -1, GameActHelper.playEffect(path, false));
        assertFalse(shadowOf(pool).wasPathPlayed(path));
        shadowOf(pool).notifyPathLoaded(path, true);
        assertTrue(shadowOf(pool).wasPathPlayed(path));
        assertTrue(GameActHelper.playEffect(path, true) > 0);

        GameActHelper.setEffectsVolume(0.25f);
        assertEquals(0.25f, GameActHelper.getEffectsVolume(), 0f);
        GameActHelper.setEffectsVolume(3f);
        assertEquals(1f, GameActHelper.getEffectsVolume(), 0f);
    }
}
