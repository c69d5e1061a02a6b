package game.features;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.common.common.act.v2.BaseAgentAct;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The game copies a picture it saved into the system album (DCIM); the game hears that it worked. */
@RunWith(RobolectricTestRunner.class)
public class CopyToAlbumTest {

    @Test
    public void pictureIsWrittenToTheAlbumAndTheGameIsTold() throws Exception {
        BaseAgentAct game = Flow.openGame().get();
        File picture = new File(game.getFilesDir(), "shot.png");
        byte[] content = "not really a png".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), content);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ShadowContentResolver shadow = shadowOf(resolver);
        shadow.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        shadow.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);

        GameActHelper.copy2SystemDCIM(picture.getAbsolutePath());

        Map<String, Object> result = Flow.awaitCallback("copy2SystemDCIMCallback");
        assertEquals(1, result.get("status"));
        ShadowContentResolver.InsertStatement insert = shadow.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("shot.png", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(Environment.DIRECTORY_DCIM, insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertArrayEquals(content, album.toByteArray());
    }
}
