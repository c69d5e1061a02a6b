package game.features;

import android.content.Intent;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The game asks the player to pick a file of the given formats; the system file picker opens for those types. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {

    @Test
    public void fileSelectorOpensThePickerForTheFormats() throws Exception {
        Flow.openGame();

        GameActHelper.fileSelectorStatic("png,jpg");
        Flow.idle();

        Intent picker = Flow.nextStarted(Intent.ACTION_GET_CONTENT);
        assertNotNull("file picker", picker);
        assertEquals("*/*", picker.getType());
        assertArrayEquals(new String[]{"image/png", "image/jpeg"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }
}
