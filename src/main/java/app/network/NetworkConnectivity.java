/*
 * Reports whether the device has a usable network, through a process-wide singleton built with
 * double-checked locking on a private lock. isConnectedCached asks whether the active network is
 * validated and reuses its last answer for one second. hasNetworkTransport checks for a WiFi,
 * cellular, VPN or ethernet transport without caching, and isNetworkAvailable simply calls it.
 * Below API 23 both methods fall back to NetworkInfo's connected state, and both return false on
 * any exception.
 */
package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 网络连接检测工具
 */
public class NetworkConnectivity {
    
    private static Object lock = new Object();
    private static volatile NetworkConnectivity instance;
    
    // 缓存上次检测结果，避免重复检测
    private boolean lastResult = true;
    private long lastCheckTime = 0;
    
    public static NetworkConnectivity getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NetworkConnectivity();
                }
            }
        }
        return instance;
    }

    /**
     * 检查网络是否已验证可用（使用缓存结果，避免频繁检测）
     * @param context Context
     * @return true表示有网络，false表示无网络
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isConnectedCached(Context context) {
        // 如果距离上次检测不到1秒，直接返回缓存结果
        long currentTime = System.currentTimeMillis();
        // On the first call lastCheckTime is 0, so a real check runs. With calls at 1000 ms and
        // 1500 ms, the second call returns the first result, and a call at 2000 ms checks again.
        // The fields are not synchronized, so concurrent callers may both run a check.
        if (currentTime - lastCheckTime < 1000) {
            return lastResult;
        }
        
        // The time is recorded before the check, so a check that throws still opens a one-second
        // window that returns the false stored below.
        lastCheckTime = currentTime;
        try {
            ConnectivityManager cm = (ConnectivityManager) 
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // Null capabilities fall through to the code that stores and returns false.
                if (capabilities != null) {
                    // 网络能力中带有 VALIDATED 表示网络已验证可用
                    lastResult = capabilities.toString().contains("VALIDATED");
                    return lastResult;
                }
            } else {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && 
                    networkInfo.isConnected() && 
                    networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    lastResult = true;
                    return true;
                }
            }
        } catch (Exception e) {
            // 异常情况返回无网络
        }
        
        lastResult = false;
        return false;
    }
    
    /**
     * 检查是否有可用的网络传输层（WiFi/蜂窝/VPN/以太网）
     * @param context Context
     * @return true表示有网络，false表示无网络
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasNetworkTransport(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) 
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0+ 使用新API
                Network activeNetwork = cm.getActiveNetwork();
                // A null active network or null capabilities falls through to false.
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        // 检查是否有可用的网络传输层
                        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                               capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                               capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                               capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }
            } else {
                // Android 6.0以下使用旧API
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && 
                    networkInfo.isConnected() && 
                    networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            // 异常情况返回无网络
        }
        
        return false;
    }
    
    /**
     * 快速检查网络是否可用（不使用缓存）
     * @param context Context
     * @return true表示有网络，false表示无网络
     */
    public boolean isNetworkAvailable(Context context) {
        return hasNetworkTransport(context);
    }
}
