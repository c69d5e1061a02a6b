/*
 * In-app messaging contract: initialize, switch message opening on or off, register a listener,
 * and trigger messages by event name.
 */
package com.common.route.statistic.firebase;

import provider.BaseProvider;

public interface FIAMProvider extends BaseProvider {

    String TAG = "COM-FIAMProvider";

    void initInAppMsg();

    void setInAppMsgOpenState(boolean open);

    void registerFIAMListener();

    void triggerEvent(String event);
}
