package core;

import android.net.Uri;

import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;

import app.context.AppHelper;

/**
 * 把广告事件（请求、展示、点击、关闭、素材处理结果）上报给 API 广告服务
 */
public class EventReporter {

    public static final String API_HOST = "https://api.example:8613";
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
        reportEvent(event, positionType, apiId, locationId, null, null);
    }

    /**
     * @param key 附加参数名（如错误类型、图标 id），没有时为 null
     */
    public void reportEvent(String event, String positionType, int apiId, String locationId, String key, String value) {
        Uri.Builder url = Uri.parse(HostConstants.API.getHost(API_HOST) + "/AdsApiServ/event.do").buildUpon()
                .appendQueryParameter("event", event).appendQueryParameter("type", positionType)
                .appendQueryParameter("apiId", String.valueOf(apiId)).appendQueryParameter("ppos", locationId);
        if (key != null) {
            url.appendQueryParameter(key, value);
        }
        AppLog.LogD(TAG, "report " + url.build().getQuery());
        VolleySingleton.getInstance(AppHelper.getApplication()).addToRequestQueue(new StringRequest(url.toString(),
                response -> { }, error -> AppLog.LogD(TAG, "report " + event + " failed " + error)));
    }
}
