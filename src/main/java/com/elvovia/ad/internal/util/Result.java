package com.elvovia.ad.internal.util;

import androidx.annotation.Nullable;

import com.elvovia.ad.internal.FiveError;

/**
 * The outcome of an SDK operation: a value when it succeeded, the error when it failed.
 */
public class Result<T> {
    public final boolean isSuccess;
    @Nullable
    public final FiveError error;
    @Nullable
    public final T value;

    protected Result(boolean isSuccess, @Nullable FiveError error, @Nullable T value) {
        this.isSuccess = isSuccess;
        this.error = error;
        this.value = value;
    }

    public static <T> Result<T> ofValue(T value) {
        return new Result<>(true, null, value);
    }

    public static <T> Result<T> ofError(FiveError error) {
        return new Result<>(false, error, null);
    }
}
