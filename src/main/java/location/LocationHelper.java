package location;

import android.text.TextUtils;

import app.util.COMLogger;

import com.common.common.utils.DevicesUtils;

/**
 * 按 IP 获取所在地区：由地区服务（DevicesUtils.fetchOnlineCountryCode，结果缓存在偏好设置）返回 ISO 国家码
 */
public class LocationHelper {

    private static final String TAG = "COM-LocationHelper";

    private static final LocationHelper instance = new LocationHelper();

    public interface LocationCallback {
        void onSuccess(String result);

        void onFail(String msg);
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void requestLocation(final LocationCallback callback) {
        DevicesUtils.fetchOnlineCountryCode(new DevicesUtils.CountryCodeCallback() {
            @Override
            public void onCountryCode(String isoCode) {
                COMLogger.logTaggedDebug(TAG, "requestLocation---isoCode:" + isoCode);
                if (TextUtils.isEmpty(isoCode)) {
                    callback.onFail("location by ip unavailable");
                } else {
                    callback.onSuccess(isoCode);
                }
            }
        });
    }
}
