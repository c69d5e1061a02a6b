package utils;

import ads.value.AppLogger;
import ads.value.ErrorCollector;

/**
 * Ad load results of the networks, collected for the ad config request (ads.value.ErrorCollector).
 */
public class AdStatsReporter {

    private static final AdStatsReporter instance = new AdStatsReporter();

    public static AdStatsReporter getInstance() {
        return instance;
    }

    public void reportAdSuccess() {
        ErrorCollector.getInstance().addSuccess();
    }

    public void reportErrorMsg(ErrorInfo info) {
        AppLogger.LogDByDebug("AdStatsReporter load error " + info.code + " " + info.msg);
        ErrorCollector.getInstance().addError(info.code, info.msg);
    }

    public static class ErrorInfo {
        private final int code;
        private final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
