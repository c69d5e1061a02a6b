package pay;

import launcher.EngineGame;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's delegate as a game overrides it: once created it sets up the SDK's common views (ads and pay), it
 * keeps each callback the SDK sends to the game, and its GL thread runs queued events at once.
 */
public class RecordingGame extends EngineGame {
    static final Map<String, List<Map<String, String>>> lists = new ConcurrentHashMap<>();

    @Override
    public String commonCallbackByList(String tag, List<Map<String, String>> list) {
        lists.put(tag, list);
        return "";
    }
}
