package com.ironsource.adqualitysdk.sdk.functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the script engine's built-in functions: reads the arguments a script call passes.
 */
public class BaseFunction {

    public static <T> T getArgument(List<Object> arguments, int index, Class<T> type) {
        if (index >= arguments.size()) {
            throw new IllegalArgumentException("missing argument " + index);
        }
        Object argument = arguments.get(index);
        if (argument != null && !type.isInstance(argument)) {
            throw new IllegalArgumentException("argument " + index + " is a " + argument.getClass().getName()
                    + ", not a " + type.getName());
        }
        return type.cast(argument);
    }

    public static boolean isArgumentOfType(List<Object> arguments, int index, Class<?> type) {
        return index < arguments.size() && type.isInstance(arguments.get(index));
    }

    // A new list, as callers add to it.
    public static List<Object> getArgumentsFrom(List<Object> arguments, int from) {
        return new ArrayList<>(arguments.subList(Math.min(from, arguments.size()), arguments.size()));
    }

    public Object execute(ScriptContext context, List<Object> arguments) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no execute");
    }
}
