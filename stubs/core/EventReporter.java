/*
 * Stand-in for the self-API ad library's EventReporter: its ad events are only logged here.
 */
package core;

import android.util.Log;

public class EventReporter {

    public static final String api_ad_handle_data = "api_ad_handle_data";
    public static final String api_ad_handle_data_success = "api_ad_handle_data_success";
    public static final String api_ad_handle_data_fail = "api_ad_handle_data_fail";
    public static final String HandleImageError_Type = "HandleImageError";

    private static final String TAG = "SelfApi-EventReporter";
    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void reportEvent(String event, String positionType, int apiId, String locationId) {
        Log.d(TAG, event + " position:" + positionType + " api:" + apiId + " location:" + locationId);
    }

    public void reportEvent(String event, String positionType, int apiId, String locationId, String errorType, String errorMsg) {
        Log.d(TAG, event + " position:" + positionType + " api:" + apiId + " location:" + locationId
                + " " + errorType + ":" + errorMsg);
    }
}
