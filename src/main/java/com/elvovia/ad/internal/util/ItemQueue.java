package com.elvovia.ad.internal.util;

import java.util.ArrayList;

/**
 * Keeps items in the order they were added (the listeners a holder has to tell).
 */
public final class ItemQueue<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }
}
