package com.elvovia.ad;

import com.elvovia.ad.internal.FiveError;

/**
 * Receives the errors the SDK's storage reports (through ErrorLogger).
 */
public interface Logger2 {

    void onError(FiveError error);
}
