package com.elvovia.ad.internal.storage;

import java.util.regex.Pattern;

/**
 * The name of a data file is "mua-" and its version (SaveDataTask).
 */
public final class StorageFileNames {

    public static final Pattern namePattern = Pattern.compile("^mua-(\\d+)$");
}
