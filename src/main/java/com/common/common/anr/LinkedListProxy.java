/*
 * Linked list that forwards add, isEmpty and remove to a wrapped list of Runnables; poll only logs
 * and returns null, and methods not overridden, such as size, use this list's own storage.
 */
package com.common.common.anr;

import java.util.LinkedList;

import app.util.COMLogger;

public class LinkedListProxy<E> extends LinkedList<E> {

    private static final String TAG = "HookQueuedWorkANR";

    public LinkedList<Runnable> mWorkFinishers;

    public LinkedListProxy(LinkedList<Runnable> workFinishers) {
        mWorkFinishers = workFinishers;
    }

    private void logD(String log) {
        COMLogger.logTaggedDebug(TAG, log);
    }

    @Override
    public boolean add(E e) {
        return mWorkFinishers.add((Runnable) e);
    }

    @Override
    public boolean isEmpty() {
        return mWorkFinishers.isEmpty();
    }

    @Override
    public E poll() {
        logD("LinkedListProxy poll");
        return null;
    }

    @Override
    public boolean remove(Object o) {
        return mWorkFinishers.remove(o);
    }

    /**
     * Leaves mWorkFinishers null, so add, isEmpty and remove then throw NullPointerException.
     */
    public LinkedListProxy() {
    }
}
