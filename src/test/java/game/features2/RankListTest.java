package game.features2;

import app.context.AppHelper;

import com.common.game.GameActHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.OrderServer;

import static org.junit.Assert.assertEquals;

/** Rank-list calls reach the rank server and its answer, or its error code, reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class RankListTest {

    @Test
    public void rankListAnswersReachTheGame() throws Exception {
        Flow.openGame();
        AppHelper.putConfigString("SERVER_URL", OrderServer.start());

        GameActHelper.ranklistAddRankData("score", "u1", "level", "", 1);
        HashMap<String, Object> result = Flow.awaitCallback("ranklistAddRankDataCallback");
        assertEquals(1002, result.get("code"));
        assertEquals("rankProp is not a number", result.get("result"));

        GameActHelper.ranklistAddRankData("120", "u1", "level", "", 1);
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("ranklistAddRankDataCallback").get("code"));
        GameActHelper.ranklistAddRankData("300", "u2", "level", "", 1);
        assertEquals(0, Flow.<Map<String, Object>>awaitCallback("ranklistAddRankDataCallback").get("code"));

        GameActHelper.ranklistQueryRank();
        result = Flow.awaitCallback("ranklistQueryRankCallback");
        assertEquals(0, result.get("code"));
        assertEquals(2, JsonParser.parseString((String) result.get("result")).getAsJsonObject().get("count").getAsInt());

        GameActHelper.ranklistQueryRankList("u1", "", 0, 10, 1, "level");
        result = Flow.awaitCallback("ranklistQueryRankListCallback");
        assertEquals(0, result.get("code"));
        JsonArray list = JsonParser.parseString((String) result.get("result")).getAsJsonArray();
        assertEquals(2, list.size());
        assertEquals("u2", list.get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("u1", list.get(1).getAsJsonObject().get("userId").getAsString());

        GameActHelper.ranklistQueryUserRankList("u1", "", 1, "level");
        result = Flow.awaitCallback("ranklistQueryUserRankListCallback");
        assertEquals(0, result.get("code"));
        JsonObject mine = JsonParser.parseString((String) result.get("result")).getAsJsonObject();
        assertEquals(2, mine.get("rank").getAsInt());
        assertEquals("120", mine.get("rankProp").getAsString());
    }
}
