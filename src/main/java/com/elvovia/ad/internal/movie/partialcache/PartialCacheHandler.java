package com.elvovia.ad.internal.movie.partialcache;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.storage.StreamReader;

/**
 * Handles the partial cache of a movie: the file readers it starts report their errors to its error reporter.
 */
public final class PartialCacheHandler implements StreamReader.ReaderErrorListener {
    @NonNull
    public final ErrorReporter errorReporter;

    public PartialCacheHandler(@NonNull ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
