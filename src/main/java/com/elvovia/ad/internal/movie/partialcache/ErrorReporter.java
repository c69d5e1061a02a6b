package com.elvovia.ad.internal.movie.partialcache;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.FiveError;

/**
 * Receives the errors of a movie's partial cache.
 */
public interface ErrorReporter {

    void onError(@NonNull FiveError error);
}
