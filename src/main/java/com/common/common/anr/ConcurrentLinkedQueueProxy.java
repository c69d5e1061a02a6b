/*
 * Queue that forwards add, isEmpty and remove to a wrapped queue of Runnables, while poll only
 * logs and returns null, so draining by poll gets nothing and leaves the wrapped items in place.
 */
package com.common.common.anr;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.util.COMLogger;

public class ConcurrentLinkedQueueProxy<E> extends ConcurrentLinkedQueue<E> {

    private static final String TAG = "HookQueuedWorkANR";

    public ConcurrentLinkedQueue<Runnable> mWorkFinishers;

    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<Runnable> workFinishers) {
        mWorkFinishers = workFinishers;
    }

    private void logD(String log) {
        COMLogger.logTaggedDebug(TAG, log);
    }

    @Override
    public boolean add(E e) {
        // An element that is not a Runnable throws ClassCastException here.
        return mWorkFinishers.add((Runnable) e);
    }

    @Override
    public boolean isEmpty() {
        return mWorkFinishers.isEmpty();
    }

    @Override
    public E poll() {
        logD("ConcurrentLinkedQueueProxy poll");
        return null;
    }

    @Override
    public boolean remove(Object o) {
        return mWorkFinishers.remove(o);
    }

    /**
     * Leaves mWorkFinishers null, so add, isEmpty and remove then throw NullPointerException.
     */
    public ConcurrentLinkedQueueProxy() {
    }
}
