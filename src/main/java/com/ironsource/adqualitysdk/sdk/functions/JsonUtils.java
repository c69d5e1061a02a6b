package com.ironsource.adqualitysdk.sdk.functions;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies and merges the JSON objects scripts work on.
 */
public final class JsonUtils {

    // A deep copy also copies the objects and arrays inside; a shallow one shares them.
    public static JSONObject copy(JSONObject json, boolean deep) {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = json.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                copy.put(key, deep ? copyValue(json.get(key)) : json.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static Object copyValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return copy((JSONObject) value, true);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                copy.put(copyValue(array.get(i)));
            }
            return copy;
        }
        return value;
    }

    // Puts the source's entries into the target; objects on both sides are merged key by key, other values already in
    // the target are replaced only when override is set.
    public static void merge(JSONObject source, JSONObject target, boolean override) {
        Iterator<String> keys = source.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = source.get(key);
                Object existing = target.opt(key);
                if (value instanceof JSONObject && existing instanceof JSONObject) {
                    merge((JSONObject) value, (JSONObject) existing, override);
                } else if (existing == null || override) {
                    target.put(key, value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
