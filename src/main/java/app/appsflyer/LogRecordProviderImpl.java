/*
 * Starts log recording by passing null to the LogRecorder instance obtained for the given context.
 */
package app.appsflyer;

import android.content.Context;

import com.common.route.log.LogRecordProvider;

import record.LogRecorder;

public class LogRecordProviderImpl implements LogRecordProvider {


    @Override
    public void startRecord(Context ctx) {
        LogRecorder.getInstance(ctx).startRecording(null);
    }
}
