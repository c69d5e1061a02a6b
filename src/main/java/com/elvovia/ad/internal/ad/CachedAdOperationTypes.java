package com.elvovia.ad.internal.ad;

/**
 * Names of the operation codes of a CachedAdOperation (1-based): what is done with a cached ad, and for an update,
 * from when it may play next.
 */
public final class CachedAdOperationTypes {

    private static final String[] NAMES = {"ADD", "REMOVE", "UPDATE_NEXT_PLAYABLE_TIMESTAMP"};

    public static String toName(int operationType) {
        if (operationType < 1 || operationType > NAMES.length) {
            return "UNKNOWN(" + operationType + ")";
        }
        return NAMES[operationType - 1];
    }
}
