package com.common.common.managers;

/**
 * Result of the privacy-consent steps: code 0 = the user declined, 1 = the user agreed.
 */
public interface PrivacyDelegate {

    void onComplete(int code, String msg);
}
