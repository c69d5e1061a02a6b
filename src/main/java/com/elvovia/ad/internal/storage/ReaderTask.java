/*
 * Runnable that defers a StreamReader.performRead call for a fixed reader and index until run is
 * invoked.
 */
package com.elvovia.ad.internal.storage;

public final class ReaderTask implements Runnable {
    public final StreamReader reader;
    public final int index;

    public ReaderTask(StreamReader streamReader, int index) {
        this.reader = streamReader;
        this.index = index;
    }

    @Override
    public final void run() {
        StreamReader.performRead(this.reader, this.index);
    }
}
