package com.ironsource.adqualitysdk.sdk.functions;

import java.util.List;
import java.util.Map;

/**
 * A script function passed to a built-in (the mapper of mapList, the test of filterList): runs on the given scope,
 * context and arguments.
 */
public interface FunctionRunner {

    FunctionResult run(Map<String, Object> scope, ScriptContext context, List<Object> arguments);
}
