/*
 * Starts an update check from an Activity and reports whether it is showing.
 */
package com.common.route.upgrade;

import android.app.Activity;

import provider.BaseProvider;

public interface ForceUpdateProvider extends BaseProvider {

    void startCheck(Activity activity);

    boolean isShowing();
}
