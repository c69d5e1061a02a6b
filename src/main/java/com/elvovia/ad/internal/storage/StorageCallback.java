package com.elvovia.ad.internal.storage;

/**
 * An object that a Storage answers to (a cache entry).
 */
public interface StorageCallback {
}
