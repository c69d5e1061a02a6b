package com.ironsource.adqualitysdk.sdk.functions;

import java.util.Collection;
import java.util.Map;

/**
 * What a script function returned. A script treats null, false, zero, "" and an empty list or map as false.
 */
public final class FunctionResult {
    private final Object value;

    public FunctionResult(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isTruthy() {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        return true;
    }
}
