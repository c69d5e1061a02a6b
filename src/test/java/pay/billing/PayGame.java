package pay.billing;

import launcher.EngineGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's delegate as a game overrides it: once created it sets up the SDK's common views (ads and pay, which
 * connects to Google Play), it keeps every callback the SDK sends to the game in order, and its GL thread runs queued
 * events at once.
 */
public class PayGame extends EngineGame {
    static final List<String> tags = Collections.synchronizedList(new ArrayList<>());
    static final List<Object> args = Collections.synchronizedList(new ArrayList<>());

    @Override
    public String commonCallbackByMap(String tag, HashMap<String, Object> map) {
        tags.add(tag);
        args.add(map);
        return "";
    }

    @Override
    public String commonCallbackByList(String tag, List<Map<String, String>> list) {
        tags.add(tag);
        args.add(list);
        return "";
    }
}
