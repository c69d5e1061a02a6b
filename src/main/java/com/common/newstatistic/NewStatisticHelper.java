package com.common.newstatistic;

import app.tracking.NdStatisticHelper;
import app.util.COMLogger;

/**
 * 统计事件的发送时机：一次支付结束(成功或失败)后，排队中的支付事件立即发送
 */
public class NewStatisticHelper {
    private static final String TAG = "COM-NewStatisticHelper";
    private static final NewStatisticHelper instance = new NewStatisticHelper();

    public static NewStatisticHelper getInstance() {
        return instance;
    }

    public void onPayFinished() {
        COMLogger.logTaggedDebug(TAG, "pay finished, send queued events now");
        NdStatisticHelper.flushPending();
    }
}
