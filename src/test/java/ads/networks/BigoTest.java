package ads.networks;

import ads.AdsScreen;

import android.view.View;
import android.widget.ImageView;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;
import com.synovan.adapters.BigoNativeInterAdapter;

import config.AdsType;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.ads.api.MediaView;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bigo: an interstitial slot served by Bigo (plat 238, "appId,slotId") loads a native ad after the SDK's init; shown by
 * the engine it is drawn over the game screen, and the user's tap on its close button returns to the game. */
@RunWith(RobolectricTestRunner.class)
public class BigoTest {

    @Test
    public void bigoNativeInterstitialClosesOnTheUsersTap() throws Exception {
        BaseAgentAct act = Networks.openWith("inter_bigo", AdsType.ADS_TYPE_INTERS, BigoNativeInterAdapter.ADPLAT_ID,
                "bigo-app,bigo-slot");
        Flow.await(() -> GameActHelper.isInterstitialReadyStatic("level_end"), "Bigo interstitial ready");

        assertTrue(GameActHelper.showInterstitialResult("level_end"));
        View screen = act.getWindow().getDecorView();
        Flow.await(() -> AdsScreen.find(screen, MediaView.class) != null, "Bigo ad on the screen");
        ImageView close = AdsScreen.find((View) AdsScreen.find(screen, MediaView.class).getParent(), ImageView.class);
        Flow.await(() -> close.getVisibility() == View.VISIBLE, "close button shown");
        close.performClick();

        Flow.awaitCallback("interstitialCloseCallback");
        assertNull("the ad left the screen", AdsScreen.find(screen, MediaView.class));
    }
}
