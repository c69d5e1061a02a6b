/*
 * Static network helpers. getNetworkType names the active connection, sendDataToClient forwards to
 * the app environment's sendDataByClient, and isNetworkConnected delegates to
 * NetworkConnectivity.hasNetworkTransport.
 */
package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.common.common.UserAppEnv;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

    private static List<Object> pendingItems = new ArrayList<>();
    public static List<String> cachedHosts = new ArrayList<>();
    public static String currentNetworkType = "";
    public static final Object sLock = new Object();

    public static boolean enabled = true;

    /**
     * A mobile connection reports the lowercased extra info of the active NetworkInfo, and WiFi
     * reports "wifi". A missing service, no active network, any other type, or null extra info all
     * give an empty string.
     */
    public static String getNetworkType(Context context) {
        String netWorkType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netWorkType;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return netWorkType;
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            netWorkType = activeNetworkInfo.getExtraInfo();
            if (netWorkType != null) {
                netWorkType = netWorkType.toLowerCase();
            }
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netWorkType = "wifi";
        }
        return netWorkType != null ? netWorkType : "";
    }

    public static boolean sendDataToClient(String eventNamespace, String topic, String clientId, int acceptPolicy) {
        // Passes the four arguments unchanged and returns whatever sendDataByClient returns.
        return UserAppEnv.getAppEnv().sendDataByClient(eventNamespace, topic, clientId, acceptPolicy);
    }

    /**
     * 检查是否有可用的网络传输层
     * @deprecated 请使用 NetworkConnectivity.getInstance().hasNetworkTransport() 替代
     */
    @Deprecated
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isNetworkConnected(Context context) {
        // Gives the same result as NetworkConnectivity's hasNetworkTransport, with no caching.
        return NetworkConnectivity.getInstance().hasNetworkTransport(context);
    }
}
