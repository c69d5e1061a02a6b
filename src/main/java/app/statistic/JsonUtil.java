package app.statistic;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Copies every key of src into dst, replacing the values dst already has; a null src changes nothing.
     */
    public static void merge(JSONObject src, JSONObject dst) throws JSONException {
        if (src == null || dst == null) {
            return;
        }
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dst.put(key, src.get(key));
        }
    }
}
