package game.features;

import android.content.Intent;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 44: the game opens another app's page in the app market. */
@RunWith(RobolectricTestRunner.class)
public class StorePageTest {

    @Test
    public void gotoAppStoreOpensTheGivenAppInTheMarket() {
        GameScreen.open();

        boolean opened = GameActHelper.gotoAppStore("com.example.other", "com.android.vending");

        Intent store = GameScreen.nextStarted(Intent.ACTION_VIEW);
        assertTrue(opened);
        assertEquals("market://details?id=com.example.other", store.getDataString());
    }
}
