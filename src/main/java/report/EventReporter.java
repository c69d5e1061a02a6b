package report;

import app.tracking.NdStatisticHelper;
import app.util.COMLogger;

import org.json.JSONObject;

import java.util.Map;

/**
 * Ad data reports as an event of the own statistics: the same values as the ads report server receives, sent
 * at once as the event ads_report.
 */
public class EventReporter {

    private static final String TAG = "COM-EventReporter";
    private static final String EVENT_NAME = "ads_report";

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void reportEventSever(Map<String, Object> values) {
        String params = new JSONObject(values).toString();
        COMLogger.logTaggedDebug(TAG, EVENT_NAME + " " + params);
        NdStatisticHelper.reportEventNow(EVENT_NAME, params);
    }
}
