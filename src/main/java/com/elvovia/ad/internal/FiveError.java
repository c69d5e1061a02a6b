package com.elvovia.ad.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An error inside the SDK: its code, a message, the exception behind it and the error it came from.
 */
public final class FiveError {
    @NonNull
    public final FiveErrorCode code;
    @Nullable
    public final String message;
    @Nullable
    public final Throwable cause;
    @Nullable
    public final FiveError parent;

    public FiveError(@NonNull FiveErrorCode code) {
        this(code, null, null, null);
    }

    public FiveError(@NonNull FiveErrorCode code, @Nullable String message) {
        this(code, message, null, null);
    }

    public FiveError(@NonNull FiveErrorCode code, @Nullable String message, @Nullable Throwable cause, @Nullable FiveError parent) {
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "FiveError{code=" + code + ", message=" + message + ", cause=" + cause + ", parent=" + parent + '}';
    }
}
