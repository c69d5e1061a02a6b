/*
 * Closes a StreamReader's input stream at most once, guarded by the closed flag, and reports a
 * close failure to the reader's error listener.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.internal.FiveError;
import com.elvovia.ad.internal.FiveErrorCode;
import com.elvovia.ad.internal.movie.partialcache.ErrorReporter;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheHandler;

import java.io.IOException;
import java.io.InputStream;

public final class StreamCloseTask implements Runnable {
    public final StreamReader reader;

    public StreamCloseTask(StreamReader streamReader) {
        this.reader = streamReader;
    }

    @Override
    public final void run() {
        StreamReader streamReader = this.reader;
        // The flag is set before closing, so a later run does nothing even when this close throws.
        if (!streamReader.closed) {
            streamReader.closed = true;
            InputStream inputStream = streamReader.inputStream;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    StreamReader.ReaderErrorListener readerErrorListener = streamReader.errorListener;
                    // The listener is cast to PartialCacheHandler and its errorReporter to
                    // ErrorReporter; any other listener type throws ClassCastException here.
                    FiveError error = new FiveError(FiveErrorCode.FILE_READER_CLOSE_INPUT_STREAM_ERROR, "fail to close file input stream", e, (FiveError) null);
                    ((ErrorReporter) ((PartialCacheHandler) readerErrorListener).errorReporter).onError(error);
                }
                // Cleared whether or not close succeeded.
                streamReader.inputStream = null;
            }
        }
    }
}
