package game.features2;

import com.common.common.UserApp;
import com.common.game.GameActHelper;

import launcher.Flow;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Unzip to a folder (never outside it), the local sensitive-word check and the game's key/value store. */
@RunWith(RobolectricTestRunner.class)
public class MiscUtilitiesTest {

    @Test
    public void unzipSensitiveWordsAndUserDefaults() throws Exception {
        Flow.openGame();
        File dir = Files.createTempDirectory("unzip").toFile();
        File dest = new File(dir, "out");

        GameActHelper.unZipPathToPath(zip(dir, "good.zip", "data/level1.txt").getPath(), dest.getPath());
        HashMap<String, Object> unzipped = Flow.awaitCallback("unZipPathToPathCallback");
        assertEquals(1, unzipped.get("code"));
        assertEquals("level", new String(Files.readAllBytes(new File(dest, "data/level1.txt").toPath()),
                StandardCharsets.UTF_8));

        GameActHelper.unZipPathToPath(zip(dir, "evil.zip", "../evil.txt").getPath(), dest.getPath());
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("unZipPathToPathCallback").get("code"));
        assertFalse(new File(dir, "evil.txt").exists());

        GameActHelper.checkThirdSensitiveInfoStatic(1, "you are a Shit", "chat");
        JSONObject check = new JSONObject((String) Flow.<Map<String, Object>>awaitCallback("checkThirdSensitiveInfoCallback").get("result"));
        assertFalse(check.getBoolean("pass"));
        assertEquals("you are a ****", check.getString("filtered"));

        GameActHelper.setGameUserDefalutIntValue(UserApp.curApp(), "TagMusic", 0);
        assertEquals(0, GameActHelper.getGameMusicSwitch());
    }

    private static File zip(File dir, String name, String entry) throws Exception {
        File file = new File(dir, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("level".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return file;
    }
}
