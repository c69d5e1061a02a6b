package com.elvovia.ad.internal.storage;

/**
 * A place where the SDK keeps its files (FileStorage keeps them in a directory).
 */
public interface Storage {
}
