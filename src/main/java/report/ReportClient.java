package report;

import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.CryptoUtil;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Ad data reports to the ads report server (HostConstants.DADS): the parameters as a query string, sent
 * encrypted with the framework's CryptoUtil in ENCODE_DATA, the way the ad config request sends its parameters.
 */
public class ReportClient {

    private static final String TAG = "COM-ReportClient";
    private static final String DEFAULT_HOST = "https://service.example:8612";
    private static final String REPORT_PATH = "/AdsReportServ/report.do";

    private static final ReportClient instance = new ReportClient();

    public static ReportClient getInstance() {
        return instance;
    }

    /**
     * @return the parameters as "key=value&key=value", String values URL-encoded
     */
    public String getParam(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(entry.getKey()).append('=').append(value instanceof String ? urlEncode((String) value) : value);
        }
        return sb.toString();
    }

    public void reportSever(String params) {
        if (TextUtils.isEmpty(params) || AppHelper.getApplication() == null) {
            return;
        }
        final String url = HostConstants.DADS.getHost(DEFAULT_HOST) + REPORT_PATH + "?ENCODE_DATA="
                + urlEncode(CryptoUtil.encryptWithJniAlt(params));
        COMLogger.logTaggedDebug(TAG, "report " + params);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> COMLogger.logTaggedDebug(TAG, "report result " + response),
                error -> COMLogger.logTaggedDebug(TAG, "report failed " + error)) {
            @Override
            public String getBizName() {
                return HostConstants.DADS.getBizName();
            }
        };
        VolleySingleton.getInstance(AppHelper.getApplication()).addToRequestQueue(request);
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
