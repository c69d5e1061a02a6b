/*
 * Stand-in for the vendor's Volley fork (an addition on top of the stock Volley 1.0.19 jar): the app-wide request
 * queue. Its network layer (FrameworkNetwork) reports each request to the registered RequestIntercepters under the
 * request's biz name, gives each request an id, and adds the APISIX headers to requests that use the framework
 * encryption once initEncryptionData got an app id, key and public key.
 * The fork's members of Request are in this folder's Request; the thread priority of a queue made here is the static
 * setThreadPriority below.
 */
package com.android.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VolleySingleton {
    private static final String TAG = "VolleySingleton";

    private static volatile VolleySingleton instance;
    private static final List<RequestIntercepter> intercepters = new CopyOnWriteArrayList<>();
    private static volatile String[] encryptionData;
    private static final Map<RequestQueue, FrameworkNetwork> networks = Collections.synchronizedMap(new WeakHashMap<>());

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        FrameworkNetwork network = new FrameworkNetwork();
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), network);
        networks.put(requestQueue, network);
        requestQueue.start();
    }

    public static VolleySingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (VolleySingleton.class) {
                if (instance == null) {
                    instance = new VolleySingleton(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public static void registerIntercepter(RequestIntercepter intercepter) {
        if (intercepter != null) {
            intercepters.add(intercepter);
        }
    }

    /** APISIX gateway data; empty values leave the framework encryption off. */
    public static void initEncryptionData(String appId, String key, String publicKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(publicKey)) {
            encryptionData = null;
            Log.d(TAG, "framework encryption off: no APISIX data");
        } else {
            encryptionData = new String[]{appId, key, publicKey};
        }
    }



    /** Priority of the threads that send this queue's requests; only queues made here can take one. */
    public static void setThreadPriority(RequestQueue queue, ThreadPriorityEnum priority) {
        FrameworkNetwork network = networks.get(queue);
        if (network == null) {
            Log.w(TAG, "setThreadPriority: the queue was not made by VolleySingleton");
            return;
        }
        network.priority = priority;
    }

    static List<RequestIntercepter> intercepting(String url, String bizName) {
        List<RequestIntercepter> result = new ArrayList<>();
        for (RequestIntercepter intercepter : intercepters) {
            if (intercepter.isRequestOnIntercept(url, bizName)) {
                result.add(intercepter);
            }
        }
        return result;
    }

    static boolean isNetworkReachable() {
        for (RequestIntercepter intercepter : intercepters) {
            if (!intercepter.isNetworkReachable()) {
                return false;
            }
        }
        return true;
    }



    /** Headers of the framework encryption: app id, the request's random key under the RSA public key, HMAC of the body. */
    static void addEncryptionHeaders(Request<?> request, byte[] body, Map<String, String> headers) {
        String[] data = encryptionData;
        if (data == null || !request.useFrameworkEncryption()) {
            return;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(data[2], Base64.DEFAULT)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(data[1].getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            headers.put("X-APISIX-APPID", data[0]);
            headers.put("X-APISIX-KEY", Base64.encodeToString(rsa.doFinal(request.getRandomKey().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
            headers.put("X-APISIX-SIGN", Base64.encodeToString(mac.doFinal(body != null ? body : new byte[0]), Base64.NO_WRAP));
        } catch (Exception e) {
            Log.w(TAG, "framework encryption skipped: " + e);
        }
    }

}
