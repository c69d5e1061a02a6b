/*
 * Maps each key to a list of values in a HashMap and tracks a total count that remove lowers by
 * the removed list's size; get returns the stored list itself, or null for an absent key.
 */
package com.common.tasker;

import java.util.HashMap;
import java.util.List;

public class ListMultiMap<K, V> {

    private HashMap<K, List<V>> lists = new HashMap<>();

    private int totalSize = 0;

    public boolean containsKey(K key) {
        return lists.containsKey(key);
    }

    public List<V> remove(K key) {
        List<V> remove = lists.remove(key);
        // A null result means the key was absent, and an empty list leaves the total unchanged.
        if (remove != null && !remove.isEmpty())
            totalSize -= remove.size();
        return remove;
    }

    public List<V> get(K key) {
        return lists.get(key);
    }

    @Override
    public String toString() {
        return lists.toString();
    }
}
