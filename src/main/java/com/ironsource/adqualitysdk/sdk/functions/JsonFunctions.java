/*
 * Script functions that copy and merge org.json objects and that store or read a JSONObject held
 * on the ScriptContext. setJson and getJson share that context value, so getJson returns what
 * setJson last stored on the same context.
 */
package com.ironsource.adqualitysdk.sdk.functions;

import java.util.List;

import org.json.JSONObject;

public final class JsonFunctions extends BaseFunction {


    public static JSONObject copyJson(final List<Object> arguments) {
        JSONObject json = getArgument(arguments, 0, JSONObject.class);

        // Deep copy is the default; only an explicit false Boolean at index 1 turns it off.
        boolean deepCopy = true;
        if (arguments.size() > 1) {
            deepCopy = getArgument(arguments, 1, Boolean.class);
        }
        return JsonUtils.copy(json, deepCopy);
    }

    public static Object setJson(final ScriptContext context, final List<Object> arguments) {
        JSONObject jsonObject = getArgument(arguments, 0, JSONObject.class);
        context.setJson(jsonObject);
        return null;
    }

    public static Object mergeJson(final List<Object> arguments) {
        JSONObject sourceJson = getArgument(arguments, 0, JSONObject.class);
        JSONObject targetJson = getArgument(arguments, 1, JSONObject.class);

        // The override flag defaults to true and is passed to JsonUtils.merge, which does the
        // merge; the function itself returns null.
        boolean override = true;
        if (arguments.size() > 2) {
            override = getArgument(arguments, 2, Boolean.class);
        }

        JsonUtils.merge(sourceJson, targetJson, override);
        return null;
    }

    public static JSONObject getJson(final ScriptContext context) {
        return context.getJson();
    }

}
