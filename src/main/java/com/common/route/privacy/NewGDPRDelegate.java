package com.common.route.privacy;

/**
 * Result of the GDPR consent form. code: 0 init failed, 1 not an EU user, 2/12 EU user agreed,
 * 3/13 EU user refused, 4 form closed.
 */
public interface NewGDPRDelegate {

    void onComplete(int type, int code, String msg);
}
