package game.features2;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 51: rank-list calls reach the rank server and its answer, or its error code, reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {

    @Test
    public void rankListAnswersReachTheGame() throws Exception {
        GameScreen.open();
        try (StandInServer server = new StandInServer(Map.of(
                "/ranklist/queryRank", request -> "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"open\":1}}",
                "/ranklist/addRankData", request -> "{\"code\":\"1002\",\"msg\":\"rank closed\"}"))) {
            GameActHelper.ranklistQueryRank();
            HashMap<String, Object> result = GameScreen.awaitMap("ranklistQueryRankCallback");
            assertEquals(0, result.get("code"));
            assertEquals("{\"open\":1}", result.get("result"));
            assertTrue(server.received.get("/ranklist/queryRank").has("pkg"));

            GameActHelper.ranklistAddRankData("score", "u1", "level", "", 1);
            result = GameScreen.awaitMap("ranklistAddRankDataCallback");
            assertEquals(1002, result.get("code"));
            assertEquals("rank closed", result.get("result"));
            assertEquals("u1", server.received.get("/ranklist/addRankData").get("userId").getAsString());
        }
    }
}
