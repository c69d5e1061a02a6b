package com.ironsource.adqualitysdk.sdk.functions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The context a script runs in: its name (the log tag), the scope of its variables and the JSON object it works on.
 */
public final class ScriptContext {
    private final String name;
    private final Map<String, Object> scope = new HashMap<>();
    private JSONObject json;

    public ScriptContext(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getScope() {
        return scope;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
