package game.features;

import android.content.Intent;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The game shares a text; the system share sheet opens with the text and the store link, and the game hears back. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareTextOpensTheSystemShareSheetWithTheStoreLink() throws Exception {
        BaseAgentAct game = Flow.openGame().get();

        GameActHelper.shareText("My score", "I scored 42", "");

        Intent chooser = Flow.nextStarted(Intent.ACTION_CHOOSER);
        assertNotNull("share sheet", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 42 https://play.google.com/store/apps/details?id=" + game.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        Map<String, Object> result = Flow.awaitCallback("afterShareApp");
        assertEquals(0, result.get("platType"));

        // a percent sign of the text stays as it is beside the game's placeholder
        GameActHelper.shareApp(0, "My score", "100% sure: I scored %s", "", new String[]{"42"});
        send = Flow.nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("100% sure: I scored 42 https://play.google.com/store/apps/details?id=" + game.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
