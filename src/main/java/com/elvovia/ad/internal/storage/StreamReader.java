package com.elvovia.ad.internal.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.FiveError;
import com.elvovia.ad.internal.FiveErrorCode;
import com.elvovia.ad.internal.movie.partialcache.ErrorReporter;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file's input stream step by step (ReaderTask) into the bytes received so far, until StreamCloseTask
 * closes it. Errors go to the partial cache handler that started the reader.
 */
public final class StreamReader {

    public interface ReaderErrorListener {
    }

    public boolean closed;
    @Nullable
    public InputStream inputStream;
    @NonNull
    public final ReaderErrorListener errorListener;
    @NonNull
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public StreamReader(@NonNull InputStream inputStream, @NonNull ReaderErrorListener errorListener) {
        this.inputStream = inputStream;
        this.errorListener = errorListener;
    }

    // Reads at most maxBytes more bytes; nothing once the reader is closed.
    public static void performRead(StreamReader reader, int maxBytes) {
        if (reader.closed || reader.inputStream == null) {
            return;
        }
        byte[] buffer = new byte[maxBytes];
        try {
            int read = reader.inputStream.read(buffer, 0, maxBytes);
            if (read > 0) {
                reader.received.write(buffer, 0, read);
            }
        } catch (IOException e) {
            FiveError error = new FiveError(FiveErrorCode.FILE_READER_READ_INPUT_STREAM_ERROR, "fail to read file input stream", e, (FiveError) null);
            ((ErrorReporter) ((PartialCacheHandler) reader.errorListener).errorReporter).onError(error);
        }
    }
}
