package pay.billing;

import android.content.Context;

import app.context.ConstantReader;

import com.common.common.R;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With no purchase on Play, restoring finds nothing and tells the player so. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    @Test
    public void restoreFindsNothingWithoutPurchases() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConstantReader.payClass = GamePayConstants.class;
        Flow.openGame();

        assertTrue("the purchase query at start has finished", GameActHelper.isNeedResotreStatic());
        assertEquals("", GameActHelper.restoreProductStatic("no_ads"));
        GameActHelper.startRestoreStatic();
        Flow.idle();

        assertEquals(app.getString(R.string.google_pay_no_restorable_purchases), ShadowToast.getTextOfLatestToast());
    }
}
