package com.common.route.age;

/**
 * Result of the age dialog: the stored age value and whether the user has just answered it.
 */
public interface ShowAgeCallBack {

    void ageFinish(String data, Boolean success);
}
