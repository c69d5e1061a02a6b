package game.features2;

import com.common.game.GameActHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

/** Job 53: an archive uploaded by the game comes back when the game pulls it. */
@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest {

    @Test
    public void uploadedArchiveIsPulledBack() throws Exception {
        GameScreen.open();
        Map<String, String> archives = new ConcurrentHashMap<>();
        try (StandInServer server = new StandInServer(Map.of(
                "/cloudArchive/upload", request -> {
                    archives.put(request.get("dbtId").getAsString() + "/" + request.get("archiveType").getAsString(),
                            request.get("archiveData").getAsString());
                    return "{\"code\":\"0\"}";
                },
                "/cloudArchive/pull", request -> {
                    String archive = archives.get(request.get("dbtId").getAsString() + "/"
                            + request.get("archiveType").getAsString());
                    JsonObject data = new JsonObject();
                    data.addProperty("archiveData", archive);
                    data.addProperty("time", "1700000000");
                    return "{\"code\":\"0\",\"data\":" + data + "}";
                }))) {
            GameActHelper.uploadCloudArchive("slot1", "{\"level\":3}");
            HashMap<String, Object> uploaded = GameScreen.awaitMap("uploadCloudArchiveCallback");
            assertEquals(0, uploaded.get("code"));
            assertEquals("slot1", uploaded.get("key"));

            GameActHelper.pullCloudArchive("slot1");
            HashMap<String, Object> pulled = GameScreen.awaitMap("pullCloudArchiveCallback");
            assertEquals(0, pulled.get("code"));
            assertEquals("{\"level\":3}", pulled.get("key"));
            assertEquals("1700000000", pulled.get("value"));
        }
    }
}
