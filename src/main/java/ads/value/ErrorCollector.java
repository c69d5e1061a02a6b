package ads.value;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Ad load results of this process (utils.AdStatsReporter): the number of loads that succeeded and the most recent
 * distinct load errors with their counts, sent along with the ad config request and the ad time reports.
 */
public class ErrorCollector {

    private static final int MAX_ERRORS = 10;

    private static volatile ErrorCollector instance;

    private final LinkedHashMap<String, JSONObject> errors = new LinkedHashMap<>();
    private int successCount;

    public static ErrorCollector getInstance() {
        if (instance == null) {
            synchronized (ErrorCollector.class) {
                if (instance == null) {
                    instance = new ErrorCollector();
                }
            }
        }
        return instance;
    }

    public synchronized void addSuccess() {
        successCount++;
    }

    public synchronized void addError(int code, String msg) {
        String key = code + ":" + msg;
        JSONObject error = errors.remove(key);
        try {
            if (error == null) {
                error = new JSONObject().put("code", code).put("msg", msg).put("count", 0);
            }
            error.put("count", error.getInt("count") + 1);
        } catch (JSONException e) {
            AppLogger.LogE("ErrorCollector addError " + e.getMessage());
            return;
        }
        errors.put(key, error);
        if (errors.size() > MAX_ERRORS) {
            Iterator<String> oldest = errors.keySet().iterator();
            oldest.next();
            oldest.remove();
        }
    }

    /**
     * @return {"success":n,"errors":[{"code":..,"msg":..,"count":..}]}, or "" when no ad load has ended yet
     */
    public synchronized String getErrorMsgJson() {
        if (successCount == 0 && errors.isEmpty()) {
            return "";
        }
        try {
            return new JSONObject().put("success", successCount).put("errors", new JSONArray(errors.values())).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
