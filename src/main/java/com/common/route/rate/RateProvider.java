/*
 * Contract for showing a rate dialog from a Context and dismissing it again.
 */
package com.common.route.rate;

import android.content.Context;

import provider.BaseProvider;

public interface RateProvider extends BaseProvider {

    void showRateDialog(Context context);

    void dismissRateDialog();
}
