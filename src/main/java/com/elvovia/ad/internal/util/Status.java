package com.elvovia.ad.internal.util;

import com.elvovia.ad.internal.FiveError;

/**
 * The outcome of an SDK operation that gives no value: success, or the error it failed with.
 */
public final class Status extends Result<Void> {

    private Status(boolean isSuccess, FiveError error) {
        super(isSuccess, error, null);
    }

    public static Status succeeded() {
        return new Status(true, null);
    }

    public static Status failed(FiveError error) {
        return new Status(false, error);
    }
}
